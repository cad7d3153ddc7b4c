package com.tormerel.core.controller.filter;

import static com.tormerel.core.util.file.FileUtil.NEW_LINE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.controller.TestBrowser;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The JS packer as a filter in front of a packed script: its target and content files in the web application's
 * folder, the packed script answered to a request once a content file changed.
 */
class JsPackerTest {

	@TempDir
	Path webapp;

	@Test
	void aContentFileCreatedAfterTheStartIsPacked() throws Exception {
		Files.writeString(webapp.resolve("a.js"), "var a;");
		ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> "getRealPath".equals(method.getName()) ? webapp.resolve(((String) args[0]).substring(1)).toString() : null);
		Map<String, String> parameters = Map.of("target", "/packed.js", "content", "/a.js, /b.js");
		FilterConfig config = (FilterConfig) Proxy.newProxyInstance(FilterConfig.class.getClassLoader(), new Class<?>[] { FilterConfig.class },
				(proxy, method, args) -> "getServletContext".equals(method.getName()) ? context : parameters.get(args[0]));
		JsPacker packer = new JsPacker();
		packer.init(config);

		// the second content file comes after the start
		Files.writeString(webapp.resolve("b.js"), "var b;");
		String body = new TestBrowser().send("/packed.js", Map.of(), packer, null).body;

		String twoLines = NEW_LINE + NEW_LINE;
		assertEquals("var a;" + twoLines + "var b;" + twoLines, body);
		assertEquals(body, Files.readString(webapp.resolve("packed.js")));
	}
}
