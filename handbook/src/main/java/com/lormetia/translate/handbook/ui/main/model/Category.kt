/*
 * Holds a category's source and target names, its subcategories, and each subcategory's
 * source–target sentence pairs.
 */
package com.lormetia.translate.handbook.ui.main.model

data class Category(val sourceName: String, val targetName: String) {
    /**
     * Declared in the body, so it is outside equals, hashCode and copy. Two categories with equal
     * names compare equal whatever they contain.
     */
    val sonCategory = arrayListOf<SonCategory>()

    data class SonCategory(val sourceName: String, val targetName: String) {
        val sentences = arrayListOf<Sentence>()

        data class Sentence(val sourceName: String, val targetName: String)
    }
}
