/*
 * Login status event holding one integer code.
 */
package com.jalvinor.login.presenter.modle.bean

class LoginStatusBean(var mCode: Int)
