package com.lanrafen.chat.util

object HostLogUtil {
    fun addFailedIp(errorIp:String){
      addFailedIPLog(errorIp,"IP连接失败")
    }
}
