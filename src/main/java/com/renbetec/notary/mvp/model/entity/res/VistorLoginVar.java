package com.renbetec.notary.mvp.model.entity.res;

/**
 * Visitor login reply: the same session fields as LoginVar.
 */
public class VistorLoginVar extends LoginVar {
}
