package com.tormerel.comm.json;

import java.util.Locale;

import org.json.JSONObject;

import com.tormerel.comm.BindEventHandler;
import com.tormerel.comm.ITypeBinder;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.util.Reflect;
import com.tormerel.handler.IContext;

/**
 * Binds a bean type from and to JSON text. The text is an object with one member, named after
 * the bean's root element (e.g. {"envelope": {...}}), whose value is the bean.
 *
 * @param <T> the bean type
 */
public class JsonBinder<T> implements ITypeBinder<T> {

	private final IContext context;
	private final Class<T> type;

	public JsonBinder(IContext context, Class<T> type) {
		this.context = context;
		this.type = type;
	}

	/** The root member's name: the bean's root element name, else its class name in lower case. */
	private String rootName() {
		final String root = Reflect.getRootElementName(type);
		return root != null ? root : type.getSimpleName().toLowerCase(Locale.ENGLISH);
	}

	/**
	 * Reads the bean from the value of the text's root member (the only member, whatever its
	 * name; the root element's name if there are several).
	 */
	@Override
	public T bindType(IContext bindContext, BindEventHandler handler, String text) {
		final JSONObject wrapper = new JSONObject(text);
		final JSONObject value;
		if (wrapper.length() == 1) {
			value = wrapper.getJSONObject(wrapper.keys().next());
		} else {
			value = wrapper.getJSONObject(rootName());
		}
		return AJaxbBean.bindJO(bindContext != null ? bindContext : context, handler, type, value);
	}

	@Override
	public String unbindType(IContext bindContext, T bean) {
		final JSONObject wrapper = new JSONObject();
		wrapper.put(rootName(), AJaxbBean.unbindJO(bindContext != null ? bindContext : context, bean));
		return wrapper.toString();
	}
}
