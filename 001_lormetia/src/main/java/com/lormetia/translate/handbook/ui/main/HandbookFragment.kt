package com.lormetia.translate.handbook.ui.main

const val KEY_HANDBOOK_ENTER = "PB_enter"

const val KEY_HANDBOOK_CLICK_CATEGORY = "PB_type_click"

const val KEY_HANDBOOK_CLICK_DETAIL = "PB_detail_click"

const val KEY_PB_LAN_CHANGE = "PB_lan_change"

const val KEY_PB_LAN_EXCHANGE = "PB_lan_exchange"

/**
 * The keys below use the DC_ prefix instead of PB_.
 */
const val KEY_DC_OFFLINE_DIALOG_SHOW = "DC_offline_dialog_show"

const val KEY_DC_OFFLINE_DIALOG_OPERATE = "DC_offline_dialog_operate"
const val KEY_DC_OFFLINE_BTN_SHOW = "DC_offline_btn_show"
