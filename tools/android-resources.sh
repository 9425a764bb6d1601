#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes, their res/
# and manifest package to Debian's aapt, which writes the R classes and the resource APK (with the
# phrasebook's assets) that Robolectric loads.
set -euo pipefail
base=$1
target=$base/target
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$target/aar" "$classes" "$rdir"

res=()
packages=(com.lormetia.handbook com.lormetia.translate.dictionary)
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name=…/>, nor format= on re-declared android: attributes, nor
      # forward @id/ references.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/app/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/app/src/main/res" -S "$base/handbook/src/main/res" \
  -S "$base/dictionary/src/main/res" "${res[@]}" \
  -A "$base/handbook/src/main/assets" \
  -J "$rdir" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# aapt's javadoc makes each R.java huge; without it javac takes half the time.
find "$rdir" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
