/*
 * Mutable version record: text fields default to null and code defaults to 0, so an unset code
 * never equals CODE_NEED_UPDATE.
 */
package com.ixvidor.service.about

import androidx.annotation.Keep

@Keep
data class VersionInfo(
  /**
   * id
   */
  var id: String? = null,

  var country: String? = null,

  /**
   * 版本号
   */
  var version: String? = null,

  var url: String? = null,

  /**
   * 创建时间
   */
  var createTime: String? = null,

  /**
   * 更新时间
   */
  var updateTime: String? = null,

  /**
   * 生效状态
   */
  var status: String? = null,

  /**
   * 描述
   */
  var desc: String? = null,

  /**
   * 扩展信息
   */
  var extraInfo: String? = null,

  /**
   * 1:需要更新
   */
  var code: Int = 0
) {
  companion object {
    const val CODE_NEED_UPDATE: Int = 1
  }

  /**
   * Lists all ten fields by hand, so a newly added field stays out of the printed text until it is
   * written in here.
   */
  override fun toString(): String = "VersionInfo(id=$id, country=$country, version=$version, url=$url, createTime=$createTime, updateTime=$updateTime, status=$status, desc=$desc, extraInfo=$extraInfo, code=$code)"
}
