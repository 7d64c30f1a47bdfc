/*
 * Keeps one untyped category filter value as a frame field.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import gnu.expr.ModuleBody;

public class Screen1$frame8 extends ModuleBody
{
  Object $FLITRO_CATID;
}
