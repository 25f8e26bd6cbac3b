/*
 * Records, per test paper, a list of booleans with one entry per question, kept both in an
 * in-memory map and as JSON text in the persistent store from CacheUtils. Both copies share one
 * key built from the paper id. Writes always update the two copies together. Reads try memory
 * first and fall back to parsing the stored JSON. The per-question setter reads the whole list,
 * changes one entry and writes the whole list back, so a paper's list must already exist (for
 * example through initUserAnswerQuestionList) before single answers can be saved.
 */
package com.selnerix.utils

import com.selnerix.store.CacheUtils
import com.alibaba.fastjson.JSON

object TestAnswerQuestionUtils {

    /**
     * Maps the key from getCacheKey to that paper's list; an empty list here counts as a miss in
     * getUserAnswerQuestionList.
     */
    private val mMemCache: HashMap<String, ArrayList<Boolean>> = hashMapOf()

    private fun getCacheKey(paperId: Int): String {
        // Example: paperId 7 gives "7TestAnswerQuestionCache".
        return "${paperId}TestAnswerQuestionCache"
    }

    /**
     * 初始化用户回答记录
     */
    fun initUserAnswerQuestionList(paperId: Int, questionCount: Int) {
        // A questionCount of 0 or less gives an empty list, which later reads treat as no record.
        val list = arrayListOf<Boolean>()
        for (i in 0 until questionCount) {
            list.add(false)
        }
        putUserAnswerQuestionList(paperId, list)
    }

    /**
     * 放入用户回答记录到缓存
     */
    fun putUserAnswerQuestionList(paperId: Int, list: ArrayList<Boolean>) {
        mMemCache[getCacheKey(paperId)] = list
        // Memory keeps the caller's list object itself, while the store gets a JSON snapshot taken
        // now.
        val result = JSON.toJSON(list).toString()
        CacheUtils.get().put(getCacheKey(paperId), result)
    }

    /**
     * 获取用户回答记录
     */
    fun getUserAnswerQuestionList(paperId: Int): ArrayList<Boolean> {
        val result = mMemCache[getCacheKey(paperId)]
        if (result != null && result.isNotEmpty()) {
            return result
        }

        // A list parsed from the store is not put back into memory, so every such read parses the
        // JSON again.
        val cache = CacheUtils.get().getAsString(getCacheKey(paperId))
        val returnList = arrayListOf<Boolean>()
        if (!cache.isNullOrBlank()) {
            val list: List<Boolean> = JSON.parseArray(cache, Boolean::class.java)
            returnList.addAll(list)
        }
        return returnList
    }

    /**
     * 清理用户回答记录到缓存
     */
    fun clearUserAnswerQuestionList(paperId: Int) {
        mMemCache.remove(getCacheKey(paperId))
        CacheUtils.get().remove(getCacheKey(paperId))
    }

    /**
     * 保存试题回答记录
     */
    fun putAnswerQuestion(paperId: Int, index: Int, hasQuestion: Boolean) {
        try {
            // On a memory hit this is the same object held in the map, so the assignment below
            // already changes memory; the put call then saves it to the store.
            val userAnswerQuestionList = getUserAnswerQuestionList(paperId)
            // An index outside the list throws, the catch below logs it, and neither copy is
            // saved.
            userAnswerQuestionList[index] = hasQuestion
            putUserAnswerQuestionList(paperId, userAnswerQuestionList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAnswerQuestion(paperId: Int, index: Int): Boolean {
        // Gives false for a paper with no record or for an index outside the list.
        return try {
            val userAnswerQuestionList = getUserAnswerQuestionList(paperId)
            userAnswerQuestionList[index]
        } catch (e: Exception) {
            false
        }

    }
}
