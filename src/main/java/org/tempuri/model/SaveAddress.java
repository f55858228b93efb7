package org.tempuri.model;

/** SaveAddress reply: status, code, message. */
public final class SaveAddress extends ServiceReply {
}
