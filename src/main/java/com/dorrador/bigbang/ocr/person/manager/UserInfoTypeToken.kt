/*
 * Lets Gson parse an RspMsg whose result is AppData, keeping the generic argument.
 */
package com.dorrador.bigbang.ocr.person.manager

import com.google.gson.reflect.TypeToken
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg as BaseData
import com.dorrador.bigbang.ocr.person.model.AppData

class UserInfoTypeToken : TypeToken<BaseData<AppData>>()
