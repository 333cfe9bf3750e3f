package com.velreno.write.common.utils.webdav

/**
 * WebDAV的读写由BackupManager完成，后台服务只持有此对象
 */
class WebDavHelper
