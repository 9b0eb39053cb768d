package com.renbetec.notary.mvp.model.entity.res;

/**
 * One entry of the operations list (ops/getOpsList.do). Nothing reads its fields yet, so it
 * declares none.
 */
public class OpsVar {
}
