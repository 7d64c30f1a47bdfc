/*
 * Holds the category filter value that Screen1$frame17 compares package category ids against.
 */
package io.zaldatec.ronnyyapp.RPV25_V1;

import gnu.expr.ModuleBody;

public class Screen1$frame16 extends ModuleBody
{
  Object $CATEGORY_ID_FLITRO;
}
