package org.tempuri.model;

/** ChangePassword reply: status, code, message. */
public final class ChangePassword extends ServiceReply {
}
