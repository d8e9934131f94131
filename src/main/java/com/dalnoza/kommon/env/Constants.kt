/*
 * Integer codes stored in the env_code and mode columns, along with intent extra keys and a
 * broadcast action string; the codes must match the stored values.
 */
package com.dalnoza.kommon.env

/**
 * 环境
 * */
const val ENV_CODE_RELEASE = 0
const val ENV_CODE_BETA = 1
const val ENV_CODE_ALPHA = 2

/**
 * 模式
 * */
const val ENV_MODE_RELEASE = 0
const val ENV_MODE_DEBUG = 1

const val EXTRA_PACKAGE_NAME = "extra_package_name"
const val EXTRA_BASE_URL = "extra_base_url"
const val EXTRA_ENV_CODE = "extra_env_code"
const val EXTRA_MODE = "extra_mode"

const val ACTION_ENV_CHANGED = "com.dalnoza.appmanager.env_changed"
