/*
 * Hosts the handbook screen. On a fresh start it puts HandbookFragment in the container, and it
 * shares one HandbookViewModel with its fragments through the activity-scoped viewModels delegate.
 * A click that reaches it either pops the back stack or, for a category button, stores the tag's
 * Category and pushes SecondaryCategoryFragment. A language-picker result is merged with the other
 * current language and passed to viewModel.post.
 */
package com.lormetia.translate.handbook

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lormetia.handbook.R
import com.lormetia.translate.handbook.ui.main.HandbookFragment
import com.lormetia.translate.handbook.ui.main.HandbookViewModel
import com.lormetia.translate.handbook.ui.main.SecondaryCategoryFragment
import com.lormetia.translate.handbook.ui.main.model.Category

class HandbookActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Scoped to the activity, so a fragment asking for activityViewModels of this type gets this
     * same instance and the same LiveData.
     */
    private val viewModel by viewModels<HandbookViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.handbook_activity)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself. commitNow attaches it synchronously and keeps it off the back stack, so popping
        // later returns to it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, HandbookFragment())
                .commitNow()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> {
                supportFragmentManager.popBackStack()
            }
            R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
            R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10 -> {
                (v?.tag as? Category)?.let {
                    viewModel.currentCategoryLiveData.value = it
                    supportFragmentManager.beginTransaction().run {
                        // The argument here is 0, while the fragment's own handler passes the
                        // button's 1-based position.
                        replace(R.id.container, SecondaryCategoryFragment.newInstance(0))
                        setReorderingAllowed(true)
                        addToBackStack(null)
                        commit()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        // Each branch keeps the language that was not picked. For example, picking "fr" for the
        // source while the target is "ja" posts ("fr", "ja"). A missing extra or an unset current
        // language ends the call without posting.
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

    companion object {
        const val REQUEST_CODE_SOURCE_LANGUAGE = 1000
        const val REQUEST_CODE_TARGET_LANGUAGE = 2000
    }
}
