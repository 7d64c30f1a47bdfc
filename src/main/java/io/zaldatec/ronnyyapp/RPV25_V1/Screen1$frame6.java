/*
 * Holds the category filter value that Screen1$frame7 compares package category ids against.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import gnu.expr.ModuleBody;

public class Screen1$frame6 extends ModuleBody
{
  Object $FLITRO_CATID;
}
