/*
 * Builds a separated keyset from an external-application parameter list, with one key per
 * parameter. Each key points at a result field whose selfield is the parameter id. The key's
 * parameter name is the parameter's name, or its id when the name is void. Resolution is
 * all-or-nothing: the first parameter id with no matching recordset column logs a warning and
 * makes fromParameters return null.
 */
package com.tormerel.functions.impl.externalapp;

import com.tormerel.comm.beans.wocomm_cs.Resultset_Extapp_Parameter;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.KEYSET_SEPARATED_Config;
import com.tormerel.core.config.project.KEY_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.externalapp4.SeparatedKeyset;
import com.tormerel.functions.impl.resultset.Recordset;

import java.util.ArrayList;
import java.util.List;

public class ExternalAppKeyset extends SeparatedKeyset {

	public static ExternalAppKeyset fromParameters(List<Resultset_Extapp_Parameter> parameters, Recordset recordset) {
		final KEYSET_SEPARATED_Config source = new KEYSET_SEPARATED_Config();
		final List<RESULTFIELD_Config> specialResultFields = new ArrayList<>();
		// An empty parameter list yields a keyset with no keys, not null.
		for (final Resultset_Extapp_Parameter parameter : parameters) {
			if (recordset.getColumn(parameter.getId()) != null) {
				final RESULTFIELD_Config rfc = new RESULTFIELD_Config();
				rfc.setSelfield(parameter.getId());
				final KEY_Config kc = new KEY_Config();
				kc.setRef_Resultfield(rfc);
				if (!Objects.isVoid(parameter.getName())) {
					kc.setParametername(parameter.getName());
				} else {
					kc.setParametername(parameter.getId());
				}
				specialResultFields.add(rfc);
				source.getKEIES().add(kc);
			} else {
				ThrowableUtil.logWarn(Logs.CLIENT, "ignoring external application defined in a create result call because a field specified in the external app has not been defined in the resultset (field: "
						+ parameter.getId() + ")", null);
				return null;
			}
		}
		return new ExternalAppKeyset(source, specialResultFields);
	}

	private ExternalAppKeyset(KEYSET_SEPARATED_Config source, List<RESULTFIELD_Config> specialResultFields) {
		super(source);
	}
}
