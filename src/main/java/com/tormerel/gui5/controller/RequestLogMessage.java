/*
 * Builds the debug text for one GUI5 exchange: a prefix line, then the request as received, the
 * processed query bean, the response bean and the status from the QueryPair, each as JSON under
 * its own heading.
 */
package com.tormerel.gui5.controller;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Status;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.gui5.QueryPair;

import org.apache.log4j.Level;

class RequestLogMessage {
	private static final String LOG_PREFIX = "comm_gui5";
	private final Type_Gui5_Qr qr;
	private final QueryPair result;
	
	
	RequestLogMessage(Type_Gui5_Qr qr, QueryPair result) {
		this.qr = qr;
		this.result = result;
	}

	/**
	 * Null beans are written as placeholders, so each section keeps its heading. Any exception
	 * while serializing is logged as a warning and its toString is returned instead, so the
	 * failure does not reach the caller.
	 */
	String describe() {
		try {
			Type_Gui5_Qr qBean = result.getFirst();
			Type_Gui5_Qr rBean = result.getSecond();
			Type_Gui5_Status sBean = result.getStatus();
			
			
			StringBuilder sb = new StringBuilder();
			
			sb.append(LOG_PREFIX);
			sb.append(FileUtil.NEW_LINE);
			
			sb.append("---- request (as received from the client)");
			sb.append(FileUtil.NEW_LINE);
			sb.append(qr.toJSON());
			sb.append(FileUtil.NEW_LINE);
			
			sb.append("---- request (processed, attached to httpRequest as attribute \"qBean\")");
			sb.append(FileUtil.NEW_LINE);
			if (qBean != null)
				sb.append(qBean.toJSON());
			else
				sb.append("qBean is null");
			sb.append(FileUtil.NEW_LINE);
			
			sb.append("---- response (processed, attached to httpRequest as attribute \"rBean\")");
			sb.append(FileUtil.NEW_LINE);
			if (rBean != null)
				sb.append(rBean.toJSON());
			else
				sb.append("rBean is null");
			sb.append(FileUtil.NEW_LINE);
			
			sb.append("---- status (errors and messages, attached to httpRequest as attribute \"sBean\")");
			sb.append(FileUtil.NEW_LINE);
			if (sBean != null)
				sb.append(sBean.toJSON());
			else
				sb.append("sBean is null");
			
			
			return sb.toString();
			
		}
		catch (Exception e) {
			if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
				ThrowableUtil.logWarn(Logs.CLIENT, "failed to write comm_gui5 log message", e);
			}
			
			return e.toString();
		}
	}
}
