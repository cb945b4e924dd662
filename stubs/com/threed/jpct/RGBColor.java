// Stand-in for the jPCT-AE renderer (com.threed.jpct), which no registry serves: a colour.
package com.threed.jpct;

public class RGBColor {
	public RGBColor(int r, int g, int b, int a) {
	}
}
