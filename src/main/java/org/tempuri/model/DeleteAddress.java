package org.tempuri.model;

/** DeleteAddress reply: status, code, message. */
public final class DeleteAddress extends ServiceReply {
}
