/*
 * Supplies Gson with the full generic type of an RspMsg wrapping Any.
 */
package com.dorrador.bigbang.ocr.person.manager

import com.google.gson.reflect.TypeToken
import com.dorrador.bigbang.ocr.core.net.bean.RspMsg as BaseData

class LoginOutTypeToken : TypeToken<BaseData<Any>>()
