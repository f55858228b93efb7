package org.tempuri.model;

/** AlterarContraSenha reply: status, code, message. */
public final class AlterarContraSenha extends ServiceReply {
}
