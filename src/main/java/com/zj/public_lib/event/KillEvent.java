package com.zj.public_lib.event;

/**
 * Posted on EventBus to close every open screen; each BaseActivity finishes itself on it.
 */
public class KillEvent {
}
