package org.tempuri.model;

/** ValidateOperComplement reply: status, code, message. */
public final class OperValidateComplement extends ServiceReply {
}
