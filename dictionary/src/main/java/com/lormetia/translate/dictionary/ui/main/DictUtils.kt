/*
 * Computes a lowercase hex SHA-1 digest of a package's first signing signature. It returns null
 * when the package is not found, has no signatures, or SHA-1 is unavailable.
 */
package com.lormetia.translate.dictionary.ui.main

import android.content.pm.PackageManager
import android.content.pm.Signature
import com.google.common.io.BaseEncoding
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun getSignature(pm: PackageManager, packageName: String): String? {
    return try {
        val packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        // A null or empty signature array gives null, and only index 0 is hashed.
        packageInfo?.signatures?.takeIf { it.isNotEmpty() }?.get(0)?.signatureDigest()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

private fun Signature.signatureDigest(): String? {
    return try {
        val digest: ByteArray = MessageDigest.getInstance("SHA1").digest(toByteArray())
        BaseEncoding.base16().lowerCase().encode(digest)
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
