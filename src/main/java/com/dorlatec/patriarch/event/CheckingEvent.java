/*
 * Empty marker type with no fields, methods or state of its own.
 */
package com.dorlatec.patriarch.event;

public class CheckingEvent {
}
