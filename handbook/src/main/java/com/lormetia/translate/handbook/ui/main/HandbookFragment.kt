/*
 * Shows the handbook's main screen: ten category buttons filled from the shared view model's
 * category list, plus source and target language labels and a swap button. Inside onViewCreated it
 * binds the view, collects the buttons, posts the current language pair, sets listeners and
 * observes LiveData, in that order. A category click stores the Category in the view model, puts
 * SecondaryCategoryFragment on the back stack and logs the tap. A language label launches a picker
 * whose result comes back to onActivityResult and is posted. Each label keeps its last shown
 * language tag on itself, so a later change can be logged with its previous value.
 */
package com.lormetia.translate.handbook.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.lormetia.handbook.R
import com.lormetia.handbook.databinding.HandbookFragmentBinding
import com.lormetia.translate.handbook.ui.main.model.Category
import java.util.Locale

/**
 * Event names handed to viewModel.logEvent. This fragment sends PB_type_click for category taps,
 * and PB_lan_change and PB_lan_exchange for language edits.
 */
const val KEY_HANDBOOK_ENTER = "PB_enter"

const val KEY_HANDBOOK_CLICK_CATEGORY = "PB_type_click"

const val KEY_HANDBOOK_CLICK_DETAIL = "PB_detail_click"

const val KEY_PB_LAN_CHANGE = "PB_lan_change"

const val KEY_PB_LAN_EXCHANGE = "PB_lan_exchange"

const val KEY_DC_OFFLINE_DIALOG_SHOW = "DC_offline_dialog_show"

const val KEY_DC_OFFLINE_DIALOG_OPERATE = "DC_offline_dialog_operate"
const val KEY_DC_OFFLINE_BTN_SHOW = "DC_offline_btn_show"

class HandbookFragment : Fragment(R.layout.handbook_fragment), View.OnClickListener {

    /**
     * Scoped to the host activity, so this is the same instance the activity holds, and both see
     * the same LiveData.
     */
    private val viewModel by activityViewModels<HandbookViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    private lateinit var binding: HandbookFragmentBinding
    /**
     * The order matches btn_1 to btn_10. matchView fills the buttons by list position, and the
     * click handler takes the 1-based category number from the position here.
     */
    private lateinit var buttons: Array<MaterialButton>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = HandbookFragmentBinding.bind(view)
        init()
        setClick()
        observer()
    }

    private fun init() {
        // This must be filled before observer() runs, because a categories value delivered at
        // observe time is written straight into this array.
        buttons = arrayOf(
                binding.btn1,
                binding.btn2,
                binding.btn3,
                binding.btn4,
                binding.btn5,
                binding.btn6,
                binding.btn7,
                binding.btn8,
                binding.btn9,
                binding.btn10
        )
        // Posts the pair the view model already holds; if either language is still null, the view
        // model is not called. The buttons above are set either way.
        val sourceLanguage = viewModel.sourceLanguageLiveData.value ?: return
        val targetLanguage = viewModel.targetLanguageLiveData.value ?: return
        viewModel.post(sourceLanguage, targetLanguage)
    }

    override fun onClick(v: View?) {
        when (v) {
            // 選擇原文語言
            binding.tvHandbookSourceLanguage -> {
                // The request code comes from this fragment's companion. A fragment's
                // startActivityForResult delivers the result to this fragment's onActivityResult.
                startActivityForResult(
                        viewModel.showLanguageSheetIntent(requireActivity(), 5, false), REQUEST_CODE_SOURCE_LANGUAGE
                )
            }

            // 選擇譯文語言
            binding.tvHandbookTargetLanguage -> {
                startActivityForResult(
                        viewModel.showLanguageSheetIntent(requireActivity(), 6, false), REQUEST_CODE_TARGET_LANGUAGE
                )
            }

            // 交換語言
            binding.ibExchangeLanguage -> {
                // Swap: the current target becomes the source and the source the target. For
                // example, source "en" and target "ja" posts ("ja", "en"). If either is unset,
                // nothing is posted or logged.
                val sourceLanguage = viewModel.targetLanguageLiveData.value ?: return
                val targetLanguage = viewModel.sourceLanguageLiveData.value ?: return
                viewModel.post(sourceLanguage, targetLanguage)
                viewModel.logEvent(requireActivity(), KEY_PB_LAN_EXCHANGE)
            }
        }

        // This runs after the view comparison above. A language-control click finds no match here
        // and goes on to the activity forwarding below.
        when (v?.id) {
            // 類別 1 ～ 10
            R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10 -> {
                (v?.tag as? Category)?.let { category ->
                    val index = buttons.indexOf(v) + 1
                    viewModel.currentCategoryLiveData.value = category
                    parentFragmentManager
                            .beginTransaction()
                            .apply {
                                replace(R.id.container, SecondaryCategoryFragment.newInstance(index))
                                setReorderingAllowed(true)
                                addToBackStack(null)
                                commit()
                            }

                    // An unset language becomes an empty string. With no source and target "ja",
                    // source_target reads "-ja".
                    val source = viewModel.sourceLanguageLiveData.value ?: ""
                    val target = viewModel.targetLanguageLiveData.value ?: ""

                    val param = hashMapOf(
                            "type" to "$index",
                            "sourceLanguage" to source,
                            "targetLanguage" to target,
                            "source_target" to "$source-$target"
                    )

                    viewModel.logEvent(requireContext(), KEY_HANDBOOK_CLICK_CATEGORY, param)
                    return
                }
            }
        }

        // Every other click is also forwarded to the host activity when it implements
        // View.OnClickListener; a category click is not, as it has opened its category already.
        (requireActivity() as? View.OnClickListener)?.onClick(v)
    }

    private fun setClick() {
        // Register this fragment as the click listener of every category button
        buttons.forEach { button ->
            button.setOnClickListener(this)
        }

        binding.tvHandbookSourceLanguage.setOnClickListener(this)
        binding.tvHandbookTargetLanguage.setOnClickListener(this)
        binding.ibExchangeLanguage.setOnClickListener(this)
    }

    private fun observer() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // register again with the new binding when it is recreated.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner, {
            matchView(it)
        })

        viewModel.sourceLanguageLiveData.observe(viewLifecycleOwner, {
            // The tag read here is the language shown before this value arrived. It is null on the
            // first value for a new view, which makes the logger skip that value.
            logSourceLanguageChange(
                binding.tvHandbookSourceLanguage.getTag(R.id.tv_handbook_source_language) as? String, it
            )

            // displayName renders the tag in the default locale; for example, "ja" shows as
            // "Japanese" on an English device.
            binding.tvHandbookSourceLanguage.text = Locale.forLanguageTag(it).displayName
            // Stored under the view's id as key, apart from the plain tag. It becomes the previous
            // value for the next emission.
            binding.tvHandbookSourceLanguage.setTag(R.id.tv_handbook_source_language, it)
        })

        viewModel.targetLanguageLiveData.observe(viewLifecycleOwner, {
            logTargetLanguageChange(
                binding.tvHandbookTargetLanguage.getTag(R.id.tv_handbook_target_language) as? String, it
            )

            binding.tvHandbookTargetLanguage.text = Locale.forLanguageTag(it).displayName
            binding.tvHandbookTargetLanguage.setTag(R.id.tv_handbook_target_language, it)
        })
    }

    /**
     * Expects at most ten categories: position i sets the text, icon and tag of buttons[i] from
     * drawableArray[i], and an eleventh entry would run past both arrays. With fewer, the
     * remaining buttons keep no Category tag.
     */
    private fun matchView(list: List<Category>) {
        val drawableArray = arrayOf(
                R.drawable.ic_categroy_essentials,
                R.drawable.ic_categroy_flag,
                R.drawable.ic_categroy_travel,
                R.drawable.ic_categroy_help,
                R.drawable.ic_categroy_hotel,
                R.drawable.ic_categroy_restaurant,
                R.drawable.ic_categroy_bar,
                R.drawable.ic_categroy_store,
                R.drawable.ic_categroy_work,
                R.drawable.ic_categroy_schedule
        )

        list.forEachIndexed { index, category ->
            buttons[index].text = Html.fromHtml(category.sourceName)
            buttons[index].setCompoundDrawablesWithIntrinsicBounds(drawableArray[index], 0, 0, 0)
            // onClick reads this tag back as the Category. A button that never gets one falls
            // through to the activity forwarding.
            buttons[index].tag = category
        }
    }

    /**
     * For example, previous "en", new "ja" and target "zh" log source_language_compare "en-ja" and
     * source_target "ja-zh".
     */
    private fun logSourceLanguageChange(previousLanguage: String?, newLanguage: String) {
        if (previousLanguage == null) return

        val currentTargetLang = viewModel.targetLanguageLiveData.value ?: ""

        viewModel.logEvent(requireActivity(), KEY_PB_LAN_CHANGE, hashMapOf("source_language_compare" to
                "$previousLanguage-$newLanguage", "source_target" to "$newLanguage-$currentTargetLang"))
    }

    /**
     * The target-side counterpart: previous "zh", new "ko" and source "en" log
     * target_language_compare "zh-ko" and source_target "en-ko".
     */
    private fun logTargetLanguageChange(previousLanguage: String?, newLanguage: String) {
        if (previousLanguage == null) return

        val currentSourceLang = viewModel.sourceLanguageLiveData.value ?: ""

        viewModel.logEvent(requireActivity(), KEY_PB_LAN_CHANGE, hashMapOf("target_language_compare" to
                "$previousLanguage-$newLanguage", "source_target" to "$currentSourceLang-$newLanguage"))
    }

    /**
     * The picked tag from EXTRA_LANGUAGE_TAG replaces one side, and the other side is read from
     * the view model. A cancelled pick or missing data posts nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_SOURCE_LANGUAGE -> {
                val sourceLanguage = data?.getStringExtra("EXTRA_LANGUAGE_TAG") ?: return
                val targetLanguage = viewModel.targetLanguageLiveData.value ?: return
                viewModel.post(sourceLanguage, targetLanguage)
            }

            REQUEST_CODE_TARGET_LANGUAGE -> {
                val sourceLanguage = viewModel.sourceLanguageLiveData.value ?: return
                val targetLanguage = data?.getStringExtra("EXTRA_LANGUAGE_TAG") ?: return
                viewModel.post(sourceLanguage, targetLanguage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * These values equal the activity's constants; the picker launches in this fragment use
         * these.
         */
        const val REQUEST_CODE_SOURCE_LANGUAGE = 1000
        const val REQUEST_CODE_TARGET_LANGUAGE = 2000
    }
}
