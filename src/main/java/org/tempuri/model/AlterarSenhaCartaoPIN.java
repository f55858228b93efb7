package org.tempuri.model;

/** AlterarSenhaCartaoPIN reply: status, code, message. */
public final class AlterarSenhaCartaoPIN extends ServiceReply {
}
