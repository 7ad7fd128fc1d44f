package com.lanrafen.chat.util

object HostLogUtil {
    fun addFailedIp(errorIp:String){
      errorIp.addFailedIPLog("IP连接失败")
    }
}
