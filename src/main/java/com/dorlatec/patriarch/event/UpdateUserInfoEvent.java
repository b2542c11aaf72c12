package com.dorlatec.patriarch.event;

/**
 * des:更新用户信息
 */
public class UpdateUserInfoEvent {
}
