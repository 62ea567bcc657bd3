/*
 * Login body holding phone and password as two non-null strings.
 */
package com.obsania.app.data.remote.dto

data class LoginRequestDto(val phone: String, val password: String)
