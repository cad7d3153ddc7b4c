/*
 * Fills a Get_Image_Base from the parameters and copies groups of its fields onto a request bean
 * of any Get_Image_Base subtype. Request builders call buildImageBase first, then copySize,
 * copyExtent, copyRepmodel or copyAll to choose which groups reach their own bean.
 */
package com.tormerel.core.connectivity.image;

import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.core.connectivity.request.MapImageParams;
import com.tormerel.core.connectivity.request.ExtentMapper;
import com.tormerel.core.connectivity.param.ParameterList;

public class ImageBaseBuilder {

	private ImageBaseBuilder() {
	}

	public static Get_Image_Base buildImageBase(ParameterList parameterSet) {
		Get_Image_Base baseParams = new Get_Image_Base();
		MapImageParams.fillImageRequest(parameterSet, baseParams);

		// A scale of exactly 0.0 counts as no centre point, so it is dropped and an extent read
		// from the parameters is used instead. Comparing raw bits treats -0.0 as different, so
		// -0.0 keeps the centre point. The call needs fillImageRequest to have left a non-null
		// centre-point object.
		if (Double.doubleToLongBits(baseParams.getCENTERPOINT_SCALE().getScale()) == Double.doubleToLongBits(0.0)) {
			baseParams.setCENTERPOINT_SCALE(null);
			baseParams.setEXTENT(ExtentMapper.toExtent(parameterSet));
		}
		return baseParams;
	}

	public static <T extends Get_Image_Base> void copySize(Get_Image_Base base, T toRenew) {
		toRenew.setWidth_Px(base.getWidth_Px());
		toRenew.setHeight_Px(base.getHeight_Px());
		toRenew.setWidth_Px_Visible(base.getWidth_Px_Visible());
		toRenew.setHeight_Px_Visible(base.getHeight_Px_Visible());
		toRenew.setOffset_X_Px_Visible(base.getOffset_X_Px_Visible());
		toRenew.setOffset_Y_Px_Visible(base.getOffset_Y_Px_Visible());
	}

	public static <T extends Get_Image_Base> void copyExtent(Get_Image_Base base, T toRenew) {
		toRenew.setEXTENT(base.getEXTENT());
		toRenew.setCENTERPOINT_SCALE(base.getCENTERPOINT_SCALE());
	}

	public static <T extends Get_Image_Base> void copyRepmodel(Get_Image_Base base, T toRenew) {
		toRenew.setId_Repmodel(base.getId_Repmodel());
	}

	/**
	 * The three groups share no fields, so the order of these copies does not change the result.
	 */
	public static <T extends Get_Image_Base> void copyAll(Get_Image_Base base, T toRenew) {
		copySize(base, toRenew);
		copyExtent(base, toRenew);
		copyRepmodel(base, toRenew);
	}
}
