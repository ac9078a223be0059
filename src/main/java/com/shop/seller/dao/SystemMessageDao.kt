/*
 * Reads and writes the local system message table for the seller held in CommonData.sellerId.
 * Paging, read-all and the unread count filter on that id, and insertMessage stamps it on each
 * message, so the id must be set before these are called. lastMessageDate has no such filter and
 * covers messages of all stored sellers.
 */
package com.shop.seller.dao

import com.shop.seller.common.CommonData
import com.shop.seller.common.utils.Util
import com.shop.seller.util.DateUtil
import java.util.Date

class SystemMessageDao(messageDao: SystemMessageEntityDao) {
    val messageEntityDao: SystemMessageEntityDao = messageDao

    /**
     * 获取本地最新消息日期，没有消息时返回当前时间
     * @return 消息日期
     */
    val lastMessageDate: String
        get() {
            val queryBuilder = messageEntityDao.queryBuilder()
            queryBuilder.limit(1)
            queryBuilder.offset(0)
            // Newest first with limit 1 yields the latest createDate.
            queryBuilder.orderDesc(SystemMessageEntityDao.Properties.CreateDate)
            val list = queryBuilder.list()
            return if (Util.isListEmpty(list)) {
                DateUtil.format(Date(), "yyyy/MM/dd HH:mm:ss")
            } else list[0].createDate
        }

    /**
     * 根据偏移量获取本地消息，显示10条
     * @param startPosition 偏移量
     */
    fun getMessageList(startPosition: Int): List<SystemMessageEntity> {
        val queryBuilder = messageEntityDao.queryBuilder()
        queryBuilder.limit(10)
        // The offset counts rows, not pages: startPosition 20 returns the 21st to 30th newest
        // messages.
        queryBuilder.offset(startPosition)
        queryBuilder.where(SystemMessageEntityDao.Properties.BelongUserId.eq(CommonData.sellerId))
        queryBuilder.orderDesc(SystemMessageEntityDao.Properties.CreateDate)
        return queryBuilder.list()
    }

    /**
     * 批量插入消息
     */
    fun insertMessage(messageList: List<SystemMessageEntity>) {
        for (messageEntity in messageList) {
            messageEntity.belongUserId = CommonData.sellerId
        }
        // Rows whose key already exists are replaced, and the whole list is written in one
        // transaction.
        messageEntityDao.insertOrReplaceInTx(messageList)
    }

    /**
     * 设置已读
     */
    fun setHasRead(message: SystemMessageEntity) {
        // Only persists the entity by its key; any field change, such as the read flag, must
        // already be made by the caller.
        messageEntityDao.update(message)
    }

    /**
     * 更新最早一条消息
     */
    fun setEearliest(earliestMessageEntity: SystemMessageEntity) {
        messageEntityDao.update(earliestMessageEntity)
    }

    /**
     * 标记所有消息为已读
     */
    fun readAllMessage() {
        val queryBuilder = messageEntityDao.queryBuilder()
        queryBuilder.where(SystemMessageEntityDao.Properties.BelongUserId.eq(CommonData.sellerId))
        // Loads every message of the seller, flags each in memory, then writes them all back in
        // one transaction.
        val entityList = queryBuilder.list()
        for (entity in entityList) {
            entity.hasRead = true
        }
        messageEntityDao.updateInTx(entityList)
    }

    val unreadNum: Int
        get() {
            val queryBuilder = messageEntityDao.queryBuilder()
            queryBuilder.where(SystemMessageEntityDao.Properties.BelongUserId.eq(CommonData.sellerId))
            queryBuilder.where(SystemMessageEntityDao.Properties.HasRead.eq(false))
            queryBuilder.orderDesc(SystemMessageEntityDao.Properties.CreateDate)
            // The Long count is narrowed to Int.
            return queryBuilder.count().toInt()
        }
}
