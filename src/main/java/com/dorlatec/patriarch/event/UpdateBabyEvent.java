package com.dorlatec.patriarch.event;

/**
 * des:更新宝贝信息事件
 */
public class UpdateBabyEvent {
}
