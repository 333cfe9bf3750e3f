package com.velreno.write.common.exception.backup

/**
 * 上次备份后数据没有变化，不需要再备份
 */
class NoNeedBackupException(message: String) : Exception(message)
