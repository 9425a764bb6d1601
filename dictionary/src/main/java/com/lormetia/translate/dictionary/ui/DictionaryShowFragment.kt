/*
 * Shows a dictionary entry, passed in through the hosting activity's intent, as a scrolling list.
 * The list has one header row with the word, pronunciation and synonyms, then one card per part of
 * speech listing its numbered definitions, translations and examples. onViewCreated copies the
 * looked-up text into the activity-scoped view model and sets up the RecyclerView. When a
 * DictionaryData extra is present, it groups that payload's definitions by part of speech into
 * realDefinitions and then refreshes the adapter. The adapter and all view holders are inner
 * classes that read the same datas object and view model, so initObserver fills datas in place
 * rather than replacing it.
 */
package com.lormetia.translate.dictionary.ui

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import com.lormetia.translate.dictionary.R
import com.lormetia.translate.dictionary.databinding.DictionaryShowFragmentBinding
import com.lormetia.translate.dictionary.databinding.ItemDictionaryRefreshBinding
import com.lormetia.translate.dictionary.databinding.ItemDictionaryShowBinding
import com.lormetia.translate.dictionary.databinding.ItemDictionaryShowHeadBinding
import com.lormetia.translate.dictionary.ui.main.Definition
import com.lormetia.translate.dictionary.ui.main.DictionaryData
import com.lormetia.translate.dictionary.ui.main.DictionaryViewModel

class DictionaryShowFragment : Fragment(R.layout.dictionary_show_fragment), View.OnClickListener {

    companion object {
        /**
         * Intent extra keys read from the hosting activity's intent in onViewCreated: the result
         * text as a String and the dictionary payload as a Parcelable DictionaryData.
         */
        const val EXTRA_DICTIONARY_RESULT = "extra_dictionary_result"
        const val EXTRA_DICTIONARY_DATA = "extra_dictionary_data"
    }

    private lateinit var binding: DictionaryShowFragmentBinding
    /**
     * Scoped to the hosting activity, so this instance and its targetTextLiveData are shared with
     * that activity and any other fragment that asks the same way; the factory builds it with the
     * application.
     */
    private val viewModel: DictionaryViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    /**
     * Single instance handed to the adapter; initObserver sets its data field in place, and the
     * head and definition holders read it at bind time.
     */
    private var datas = DictionaryData()

    /**
     * Lazy, so it is built on first use in initView and captures the datas reference at that
     * moment; the adapter keeps that object even if datas is later reassigned.
     */
    private val adapter by lazy { DictionaryShowAdapter(datas) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DictionaryShowFragmentBinding.bind(view)
        // When the extra is absent, null is written to the LiveData and replaces any earlier
        // value; the header row shows this value as the word.
        requireActivity().intent.getStringExtra(EXTRA_DICTIONARY_RESULT).apply {
            viewModel.targetTextLiveData.value = this
        }
        val dictionaryData =
            requireActivity().intent.getParcelableExtra<DictionaryData?>(EXTRA_DICTIONARY_DATA)
        // The adapter is attached before any data arrives; without a payload, translated stays
        // null and getItemCount yields a single row.
        initView()
        if (dictionaryData != null) {
            initObserver(dictionaryData)
        }
        setOnClick(this)
    }

    private fun initObserver(dictionaryData: DictionaryData) {
        // Groups every definition under its part of speech, keeping input order within each group;
        // e.g. parts noun, verb, noun give noun -> [1st, 3rd] and verb -> [2nd]. A definition
        // whose speechPart is null is never stored, because containsKey(null) stays false and the
        // let skips the insert.
        val realDefinitions = HashMap<String, ArrayList<Definition>>()
        dictionaryData.data?.definitions?.forEach {
            val speechPart = it.speechPart
            if (!realDefinitions.containsKey(speechPart)) {
                val list = arrayListOf<Definition>()
                list.add(it)
                speechPart?.let { part ->
                    realDefinitions[part] = list
                }
            } else {
                realDefinitions[speechPart]?.add(it)
            }
        }
        //distinctBy list 对象根据条件去重
        dictionaryData.data?.definitions = dictionaryData.data?.definitions?.distinctBy {
            // Keeps the first definition of each part of speech, so noun, verb, noun becomes noun,
            // verb. getItemCount then reports 3 rows with the header, and each card finds its full
            // list in realDefinitions under that part of speech.
            it.speechPart
        }

        // The payload's data object itself is shared, not copied. realDefinitions is created if
        // the parcel carried none, then merged with the grouping, which overwrites any matching
        // keys.
        datas.data = dictionaryData.data
        if (datas.data?.realDefinitions == null) {
            datas.data?.realDefinitions = HashMap()
        }
        datas.data?.realDefinitions?.putAll(realDefinitions)
        // Full refresh, since the item count changes from 1 to the number of rows.
        adapter.notifyDataSetChanged()
    }

    private fun initView() {
        binding.rvDictionary.layoutManager = LinearLayoutManager(context)
        // The cast on the next line requires the item animator to be a SimpleItemAnimator; turning
        // off change animations stops rebinding a row from cross-fading it.
        binding.rvDictionary.adapter = adapter
        (binding.rvDictionary.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun setOnClick(onClickListener: View.OnClickListener?) {
        binding.btnCancel.setOnClickListener(onClickListener)
    }

    /**
     * Matches the clicked view against the cancel button and closes the hosting activity; any
     * other view is ignored.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.btnCancel -> {
                activity?.finish()
            }
        }
    }

    inner class DictionaryShowAdapter(private val datas: DictionaryData) :
        RecyclerView.Adapter<BaseViewHolder>() {

        /**
         * View types: the header at position 0, one definition card per later position, or a
         * single failure row.
         */
        val VIEW_TYPE_HEAD = 0
        val VIEW_TYPE_NORMAL = 1
        val VIEW_TYPE_FAILED = 2

        var isFirstLoad = true

        /**
         * Any unknown view type falls back to a definition card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                VIEW_TYPE_HEAD -> {
                    DictionaryHeadViewHolder(
                        ItemDictionaryShowHeadBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                VIEW_TYPE_NORMAL -> {
                    DictionaryViewHolder(
                        ItemDictionaryShowBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                VIEW_TYPE_FAILED -> {
                    DictionaryRefreshViewHolder(
                        ItemDictionaryRefreshBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    DictionaryViewHolder(
                        ItemDictionaryShowBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * The failure type is chosen only when translated is null and isFirstLoad is false; while
         * isFirstLoad is true, a missing translation still gives the header type at position 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (datas.data?.translated == null && !isFirstLoad) {
                VIEW_TYPE_FAILED
            } else {
                if (position == 0) {
                    VIEW_TYPE_HEAD
                } else {
                    VIEW_TYPE_NORMAL
                }
            }
        }

        /**
         * One row when translated is null; otherwise the header plus one per deduplicated
         * definition, e.g. 2 definitions give 3. A null definitions list also gives 1.
         */
        override fun getItemCount(): Int {
            return if (datas.data?.translated == null) {
                1
            } else {
                datas.data?.definitions?.size?.plus(1) ?: 1
            }
        }

    }

    inner class DictionaryHeadViewHolder(val binding: ItemDictionaryShowHeadBinding) :
        BaseViewHolder(binding) {
        /**
         * Word and pronunciation are set only when data is non-null; otherwise a reused holder
         * keeps what it last showed.
         */
        override fun bind(position: Int) {
            datas.data?.let {
                binding.tvDictionaryWord.text = viewModel.targetTextLiveData.value
                binding.tvDictionaryPronunciation.text = it.pronunciation
            }
            val ssb = SpannableStringBuilder()
            // Only the first interpretation supplies the synonym line; a null or empty list or null
            // sources leaves the text empty.
            val sources = datas.data?.interpretations?.firstOrNull()?.sources
            // Only the first interpretation's sources are used, joined with " / ", e.g. big, large
            // becomes big / large.
            sources?.forEachIndexed { i, s ->
                ssb.append(s)
                if (i != sources.size - 1) {
                    ssb.append(" / ")
                }
            }
            // Every slash, including any inside a source, is wrapped in a gray font tag before
            // HTML parsing, so in big / large only the separator is gray.
            val replace = ssb.toString().replace("/", "<font color=\"#A8A8A8\">/</font>")
            binding.tvDictionarySynonyms.text =
                Html.fromHtml(replace, Html.FROM_HTML_OPTION_USE_CSS_COLORS)
            // The synonym block and its label are hidden when the rendered text is empty, which
            // happens whenever there are no sources.
            binding.tvDictionarySynonyms.text.apply {
                if (isNotEmpty()) {
                    binding.llSynonymsParent.visibility = View.VISIBLE
                    binding.tvDictionarySynonymsDesc.visibility = View.VISIBLE
                } else {
                    binding.llSynonymsParent.visibility = View.GONE
                    binding.tvDictionarySynonymsDesc.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before truncating so the result
     * rounds to nearest: 6dp at density 2.625 is 15.75, plus 0.5 gives 16.25, so 16.
     */
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    inner class DictionaryViewHolder(val binding: ItemDictionaryShowBinding) :
        BaseViewHolder(binding) {
        override fun bind(position: Int) {
            val context = requireContext()
            val padding16 = dip2px(context, 16f)
            // Position 0 is the header, so position 1 maps to definitions[0].
            val definitionIndex = position - 1
            val maxSize = datas.data?.definitions?.size ?: 0
            // Branches are tried in order. With 3 cards, index 0 gets the top-corner background
            // with full padding, 1 the plain one, and 2 the bottom-corner one. With a single card,
            // index 0 matches first, so it gets the top style. Only the first card has top
            // padding.
            when (definitionIndex) {
                0 -> {
                    binding.clDictionaryShowParent.setBackgroundResource(R.drawable.shape_dictionary_top_corner_bg)
                    binding.clDictionaryShowParent.setPadding(
                        padding16,
                        padding16,
                        padding16,
                        padding16
                    )
                }
                maxSize - 1 -> {
                    binding.clDictionaryShowParent.setBackgroundResource(R.drawable.shape_dictionary_bottom_corner_bg)
                    binding.clDictionaryShowParent.setPadding(padding16, 0, padding16, padding16)
                }
                else -> {
                    binding.clDictionaryShowParent.setBackgroundResource(R.drawable.shape_dictionary_normal_bg)
                    binding.clDictionaryShowParent.setPadding(padding16, 0, padding16, padding16)
                }
            }
            // The speechPart of this card's deduplicated definition is the key used to look up all
            // of its grouped definitions.
            val data = datas.data?.definitions?.get(definitionIndex)
            val speechPart = data?.speechPart
            binding.tvDictionarySpeechPart.text = "${speechPart.orEmpty()} "
            // A rebound row drops the definitions it showed before.
            binding.llDictionarySpeechParent.removeAllViews()
            datas.data?.realDefinitions?.get(speechPart)?.also {
                // Each definition appends, in order: a horizontal line with its number and source
                // text, an optional target line, then a source line and a target line per example.
                // All go straight into the card's container.
                it.forEachIndexed { index, definition ->
                    val params = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The 14dp top margin is stored in params, which is applied only from the
                    // second definition on, so the first line sits at the top of the container.
                    val ll = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        params.topMargin = dip2px(requireContext(), 14f)
                    }
                    TextView(context).apply {
                        text = "${index + 1}."

                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(requireContext().resources.getColor(R.color.dictionary_title))
                        ll.addView(this)
                    }
                    TextView(context).apply {
                        val layoutParams =
                            ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        layoutParams.leftMargin = dip2px(requireContext(), 8f)
                        text = definition.source
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setTextColor(requireContext().resources.getColor(R.color.dictionary_title))
                        this.layoutParams = layoutParams
                        ll.addView(this)
                    }

                    if (index > 0) {
                        ll.layoutParams = params
                    }
                    binding.llDictionarySpeechParent.addView(ll)

                    // The translated line is added only when target is non-null, indented 20dp and
                    // 4dp below the numbered line.
                    if (definition.target != null) {
                        TextView(context).apply {
                            val layoutParams =
                                ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            layoutParams.topMargin = dip2px(requireContext(), 4f)
                            layoutParams.leftMargin = dip2px(requireContext(), 20f)
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            setTextColor(requireContext().resources.getColor(R.color.dictionary_target))
                            text = definition.target
                            this.layoutParams = layoutParams
                            binding.llDictionarySpeechParent.addView(this)
                        }
                    }
                    // This index shadows the definition's index. The first example sits 16dp below
                    // the definition text and later ones 6dp, and each example's translation
                    // follows 6dp below its source.
                    definition.example?.forEachIndexed { index, example ->
                        TextView(context).apply {
                            val layoutParams =
                                ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            setTextColor(requireContext().resources.getColor(R.color.dictionary_example))
                            text = example.source
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            layoutParams.topMargin =
                                dip2px(requireContext(), if (index == 0) 16f else 6f)
                            layoutParams.leftMargin = dip2px(requireContext(), 20f)
                            this.layoutParams = layoutParams
                            binding.llDictionarySpeechParent.addView(this)
                        }
                        TextView(context).apply {
                            val layoutParams =
                                ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            setTextColor(requireContext().resources.getColor(R.color.dictionary_example))
                            text = example.target
                            layoutParams.topMargin = dip2px(requireContext(), 6f)
                            layoutParams.leftMargin = dip2px(requireContext(), 20f)
                            this.layoutParams = layoutParams
                            binding.llDictionarySpeechParent.addView(this)
                        }
                    }
                }
            }
        }

    }

    inner class DictionaryRefreshViewHolder(val binding: ItemDictionaryRefreshBinding) :
        BaseViewHolder(binding) {
        /**
         * The failure row reads nothing from datas and ignores the position.
         */
        override fun bind(position: Int) {
            binding.dictRefreshBtn.setOnClickListener { }
        }

    }

    /**
     * Inner so every holder can reach the fragment's datas, viewModel and requireContext.
     * onBindViewHolder calls bind with the adapter position, and each subclass fills its own
     * binding.
     */
    abstract inner class BaseViewHolder(
        viewBinding: ViewBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        abstract fun bind(position: Int)
    }

}
