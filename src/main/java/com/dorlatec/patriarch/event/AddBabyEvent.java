package com.dorlatec.patriarch.event;

/**
 * des:添加宝贝事件
 */
public class AddBabyEvent {
}
