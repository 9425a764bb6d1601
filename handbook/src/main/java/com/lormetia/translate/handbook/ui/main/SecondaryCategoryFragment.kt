/*
 * Shows one handbook category as a title, one tab per sub-category and one ViewPager2 page per
 * sub-category, each page listing that sub-category's sentences. The fragment copies the category
 * index from its arguments into the activity-scoped HandbookViewModel and redraws whenever
 * currentCategoryLiveData emits a Category, through matchView. PagerAdapter binds each
 * sub-category to a PageViewHolder, whose own SentenceAdapter shows sentences that expand on a tap
 * of the source text to reveal the target text and the copy and speech buttons. Each sentence
 * row's visibility and expanded flags are saved by position when the row is recycled and put back
 * before it is bound again. Copy, speech and event logging all go through the shared view model,
 * and speech is stopped whenever the fragment pauses.
 */
package com.lormetia.translate.handbook.ui.main

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayoutMediator
import com.lormetia.handbook.R
import com.lormetia.handbook.databinding.FragmentSecondaryCategoryBinding
import com.lormetia.handbook.databinding.LayoutItemSentenceStartBinding
import com.lormetia.handbook.databinding.LayoutSentencePageBinding
import com.lormetia.translate.handbook.ui.main.model.Category

class SecondaryCategoryFragment : Fragment(R.layout.fragment_secondary_category),
    View.OnClickListener {

    private lateinit var binding: FragmentSecondaryCategoryBinding
    /**
     * activityViewModels shares one HandbookViewModel across the activity, so categoryIndex and
     * the speech state set here are seen by anything else holding that instance; the factory is
     * needed because it is built from the Application.
     */
    private val viewModel: HandbookViewModel by activityViewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    /**
     * Lazy and fragment-scoped, so the same adapter outlives a destroyed view and is reattached to
     * the next one; it is created on the first matchView call.
     */
    private val adapter by lazy { PagerAdapter(viewModel) }

    /**
     * Kept so a later matchView or onDestroyView can detach the mediator that is currently linking
     * the tabs to the pager.
     */
    private var mediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSecondaryCategoryBinding.bind(view)
        setClick(this)
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so matchView
        // never touches a binding from an old view.
        observer()
        // Tied to the view lifecycle and enabled from the start, so a system back press pops this
        // fragment in the same way as the back button does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                }
            })
        // A missing arguments bundle or a missing key both give -1. The value is written after the
        // observer is registered and later forms the first part of the logged sentence id.
        viewModel.categoryIndex = arguments?.getInt(EXTRA_CATEGORY_INDEX, -1) ?: -1
    }

    private fun observer() {
        viewModel.currentCategoryLiveData.observe(viewLifecycleOwner) {
            matchView(it)
        }
    }

    /**
     * Runs on every emission. It reattaches the adapter and diffs the new sub-category list
     * against the old one, so pages whose items compare equal keep their holders.
     */
    private fun matchView(category: Category) {
        binding.tvTitle.text = Html.fromHtml(category.sourceName)
        binding.viewPager.adapter = adapter
        adapter.submitList(category.sonCategory)
        // Tab titles read from the same sonCategory list just submitted, so a tab's position
        // matches its page. The previous mediator is detached so that only one drives the tabs.
        mediator?.detach()
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            val sonCategory = category.sonCategory[position]
            tab.text = Html.fromHtml(sonCategory.sourceName)
        }.apply { attach() }
    }

    private fun setClick(listener: View.OnClickListener) {
        binding.ibBack.setOnClickListener(listener)
    }

    /**
     * ibBack is the only view given this listener, so every other view falls through the when
     * without effect.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.ibBack -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any speech started from a sentence row once the screen is no longer in the
        // foreground.
        viewModel.stopSpeech()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment-scoped adapter and mediator let go of this view's pager and tabs.
        mediator?.detach()
        binding.viewPager.adapter = null
    }

    companion object {
        /**
         * Both checks use equals, so a sub-category whose data changed counts as a different item
         * and is removed and inserted instead of rebound in place.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Category.SonCategory>() {

            override fun areItemsTheSame(
                oldItem: Category.SonCategory,
                newItem: Category.SonCategory
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: Category.SonCategory,
                newItem: Category.SonCategory
            ): Boolean {
                return oldItem == newItem
            }
        }

        /**
         * Generic form of the same equality rule, used for the sentence lists.
         */
        class DiffItemCallback<T> : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }
        }

        const val EXTRA_CATEGORY_INDEX = "categoryIndex"

        /**
         * Puts the index in the arguments bundle so that it is available again when the system
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(categoryIndex: Int): SecondaryCategoryFragment {
            val fragment = SecondaryCategoryFragment()
            val bundle = Bundle().apply { putInt(EXTRA_CATEGORY_INDEX, categoryIndex) }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * One page per sub-category. The view model is passed down so that sentence rows can copy,
     * speak and log through it.
     */
    class PagerAdapter(
        private val viewModel: HandbookViewModel
    ) : ListAdapter<Category.SonCategory, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = LayoutSentencePageBinding.inflate(layoutInflater, parent, false)
            return PageViewHolder(binding)
        }

        /**
         * The cast holds because onCreateViewHolder only ever returns PageViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as PageViewHolder).bind(getItem(position))
        }

        inner class PageViewHolder(
            private val binding: LayoutSentencePageBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Each page holder owns one sentence adapter, and it is reused when the holder is
             * rebound to a different sub-category.
             */
            private val sentenceAdapter = SentenceAdapter()

            fun bind(sonCategory: Category.SonCategory) {
                binding.recyclerView.adapter = sentenceAdapter
                binding.recyclerView.setHasFixedSize(true)
                // A new list fires onCurrentListChanged, which drops the row states saved for the
                // previous sub-category.
                sentenceAdapter.submitList(sonCategory.sentences)
            }

            inner class SentenceAdapter :
                ListAdapter<Category.SonCategory.Sentence, RecyclerView.ViewHolder>(
                    DiffItemCallback()
                ) {

                /**
                 * Maps a row position to its saved flags, keyed by the STATE_ names below; values
                 * are Booleans that are read back with safe casts.
                 */
                private val viewStateMap = HashMap<Int, HashMap<String, Any>>()
                private val STATE_IB_SPEECH_IS_VISIBLE = "STATE_IB_SPEECH_IS_VISIBLE"
                private val STATE_IB_COPY_IS_VISIBLE = "STATE_IB_COPY_IS_VISIBLE"
                private val STATE_TV_TARGET_TEXT_IS_VISIBLE = "STATE_TV_TARGET_TEXT_IS_VISIBLE"
                private val STATE_VIEW_ITEM_BACKGROUND_IS_VISIBLE =
                    "STATE_VIEW_ITEM_BACKGROUND_IS_VISIBLE"
                private val STATE_ITEM_IS_EXPANDED = "STATE_ITEM_IS_EXPANDED"

                // Saved item states belong to the page they were saved on.
                override fun onCurrentListChanged(
                    previousList: MutableList<Category.SonCategory.Sentence>,
                    currentList: MutableList<Category.SonCategory.Sentence>
                ) {
                    viewStateMap.clear()
                }

                // Remembers the item's view state by position so it can be restored on rebind
                override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                    super.onViewRecycled(holder)
                    // The position taken at recycle time becomes the key that setViewState looks
                    // up when a row is bound at that position again.
                    val key = holder.adapterPosition
                    (holder as SentenceViewHolder).apply {
                        viewStateMap[key] =
                            hashMapOf(
                                STATE_IB_SPEECH_IS_VISIBLE to (binding.ibSpeech.isVisible),
                                STATE_IB_COPY_IS_VISIBLE to (binding.ibCopy.isVisible),
                                STATE_TV_TARGET_TEXT_IS_VISIBLE to (binding.tvTargetText.isVisible),
                                STATE_VIEW_ITEM_BACKGROUND_IS_VISIBLE to (binding.viewItemBackground.isVisible),
                                STATE_ITEM_IS_EXPANDED to (isExpanded)
                            )
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val binding = LayoutItemSentenceStartBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    return SentenceViewHolder(binding)
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder as SentenceViewHolder).apply {
                        // setViewState must run before bind, because bind reads isExpanded to choose
                        // between expand() and collapse().
                        setViewState(holder)
                        bind(getItem(position))
                    }
                }

                /**
                 * With no saved entry for the position, every flag falls back to false, so a new
                 * row starts hidden and collapsed.
                 */
                private fun setViewState(holder: SentenceViewHolder) {
                    val key = holder.adapterPosition
                    val viewState = viewStateMap[key]
                    holder.binding.apply {
                        ibSpeech.isVisible =
                            (viewState?.get(STATE_IB_SPEECH_IS_VISIBLE) as? Boolean) ?: false
                        ibCopy.isVisible =
                            (viewState?.get(STATE_IB_COPY_IS_VISIBLE) as? Boolean) ?: false
                        tvTargetText.isVisible = (viewState?.get(
                            STATE_TV_TARGET_TEXT_IS_VISIBLE
                        ) as? Boolean) ?: false
                        viewItemBackground.isVisible = (viewState?.get(
                            STATE_VIEW_ITEM_BACKGROUND_IS_VISIBLE
                        ) as? Boolean) ?: false
                        holder.isExpanded = (viewState?.get(STATE_ITEM_IS_EXPANDED) as? Boolean) ?: false
                    }
                }

                inner class SentenceViewHolder(val binding: LayoutItemSentenceStartBinding) :
                    RecyclerView.ViewHolder(binding.root), View.OnClickListener {

                    /**
                     * Set by bind before any click can arrive, and it holds the sentence the row
                     * currently shows.
                     */
                    lateinit var sentence: Category.SonCategory.Sentence
                    /**
                     * True while the item shows the expanded constraint set; flipped only by
                     * expand() and collapse().
                     */
                    var isExpanded: Boolean = false
                    var isSpeeching: Boolean = false

                    init {
                        // The source-text listener is set once for the holder's life, while the
                        // copy and speech listeners are set again on every bind.
                        binding.tvSourceText.setOnClickListener(this)
                    }

                    fun bind(sentence: Category.SonCategory.Sentence) {
                        this.sentence = sentence
                        binding.tvSourceText.text = Html.fromHtml(sentence.sourceName)
                        binding.tvTargetText.text = Html.fromHtml(sentence.targetName)
                        binding.ibCopy.setOnClickListener(this)
                        binding.ibSpeech.setOnClickListener(this)
                        if (isExpanded) {
                            expand()
                        } else {
                            collapse()
                        }
                    }

                    override fun onClick(v: View?) {
                        if (v == binding.ibCopy) {
                            // Copies the target text as shown, passing "handbook" as the first
                            // argument.
                            viewModel.copy("handbook", binding.tvTargetText.text)
                        } else if (v == binding.ibSpeech) {
                            // Underscores are stripped before speaking, so "a_b" is sent as "ab".
                            viewModel.toggleSpeech(
                                binding.tvTargetText.text.toString().replace("_", "")
                            )
                        } else if (v == binding.tvSourceText) {
                            toggleAnim()
                        }
                    }

                    /**
                     * Tapping the source text switches between the two layouts, with isExpanded
                     * deciding the direction.
                     */
                    private fun toggleAnim() {
                        if (isExpanded) collapse() else expand()
                    }

                    private fun expand() {
                        binding.root.apply {
                            val constraintSet = ConstraintSet()
                            // The constraints and visibilities are cloned from
                            // layout_item_sentence_end and then applied to this row's root, which
                            // moves it into the expanded arrangement.
                            constraintSet.clone(context, R.layout.layout_item_sentence_end)
                            // The speech button is shown only when the view model reports that the
                            // target language supports speech, whatever the end layout says.
                            if (viewModel.targetLanguageIsSupportSpeech) {
                                constraintSet.setVisibility(R.id.ib_speech, View.VISIBLE)
                            } else {
                                constraintSet.setVisibility(R.id.ib_speech, View.GONE)
                            }
                            // expand() applies its constraints without a transition, so it snaps
                            // open, while collapse() animates.
                            constraintSet.applyTo(this)
                        }
                        isExpanded = true
                        // This fires on every expand(), including when bind re-expands a restored
                        // item, not only on a tap. The id joins the category index with the
                        // 1-based page and sentence positions: index 2, first page, fifth sentence
                        // gives "2-1-5".
                        viewModel.logEvent(
                            binding.root.context, KEY_HANDBOOK_CLICK_DETAIL, hashMapOf(
                                "id" to "${viewModel.categoryIndex}-${this@PageViewHolder.adapterPosition + 1}-${adapterPosition + 1}"
                            )
                        )
                    }

                    /**
                     * Goes back to the start layout's constraints, with a 200 ms AutoTransition
                     * animating the change from the current arrangement.
                     */
                    private fun collapse() {
                        binding.root.also {
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(it.context, R.layout.layout_item_sentence_start)
                            TransitionManager.beginDelayedTransition(
                                it,
                                AutoTransition().setDuration(200)
                            )
                            constraintSet.applyTo(it)
                        }
                        isExpanded = false
                    }
                }
            }
        }
    }
}
