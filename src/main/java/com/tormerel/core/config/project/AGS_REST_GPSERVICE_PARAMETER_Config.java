package com.tormerel.core.config.project;

public class AGS_REST_GPSERVICE_PARAMETER_Config {

	/* used: configs.put(entry.getName(), entry); */

	public Object getName() {
		throw new UnsupportedOperationException("getName");
	}

	/* used: simple = paramConfig.get(parameter.getIdentifier()).getValue(); */

	public String getValue() {
		throw new UnsupportedOperationException("getValue");
	}

	/* used: fieldDisabled =! paramMappings.get(parameter.getIdentifier()).isUser_Changeable(); */

	public boolean isUser_Changeable() {
		throw new UnsupportedOperationException("isUser_Changeable");
	}
}
// gen2
