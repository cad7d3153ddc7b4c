/*
 * Parses one configuration XML file into a flat array of ConfigParameter objects. A
 * ParameterCollector is passed as callback to unmarshalFile; its onUnmarshal links each parameter
 * to its parent, records it, and fills still-empty nillable fields with blank instances created by
 * the accessor, feeding those back through onUnmarshal so they are linked and filled the same way.
 * After parsing, ReferenceResolver resolves id/ref relations across all collected parameters, with
 * the file name passed along.
 */
package com.tormerel.core.config;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.resource.FileResource;
import com.tormerel.core.util.xml.bind.IXmlValidator;
import com.tormerel.core.util.xml.bind.XmlAnnotationUtil;
import com.tormerel.core.util.xml.bind.XmlBinder;
import com.tormerel.core.util.xml.bind.XmlUnmarshallCallbackBase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Level;

public class ConfigUnmarshaller extends XmlBinder {

	final ConfigFieldAccessor accessor;
	
	protected ConfigUnmarshaller(IXmlValidator validator, String schema,
			ConfigFieldAccessor accessor) {
		super(validator, schema);
		this.accessor = accessor;
	}

	public ConfigParameter[] unmarshall(File config, TimedAction unmarshalling) {
		ParameterCollector c = new ParameterCollector();
		unmarshalFile(new FileResource(config), c);
		List<ConfigParameter> parameters = c.getParameters();
		unmarshalling.addMessage("Unmarshalling the XML file ("+ parameters.size() +" elements)");
		// Runs only after the whole file is collected, because the primary key index must hold
		// every parameter before any foreign key is looked up.
		ReferenceResolver.resolveReferences(unmarshalling, parameters, config.getName());
		return parameters.toArray(new ConfigParameter[0]);
	}

	/**
	 * Internal callback, for collecting the parameters and
	 * adding them to the list.
	 *
	 */
	private class ParameterCollector extends XmlUnmarshallCallbackBase {

		private List<ConfigParameter> collected = new ArrayList<ConfigParameter>();

		ParameterCollector() {
		}

		/*
		 * Simply adds configuration parameter to the collecting
		 * list and sets empty sub-elements.
		 */
		@Override
		public void onUnmarshal(Object element, Object parent) {
			ConfigParameter parameter = (ConfigParameter)element;
		  try {
		    if(parent != null){
		      // Set the (optional) parent
		      parameter.setParent(
		          (ConfigParameter)parent);
		    }
		    // The parameter is added before its fields are walked, so if a later step fails it
		    // stays collected but is disabled with INVALID_CONFIG.
		    collected.add(parameter);

		    Class<?> currentClass = parameter.getClass();
		    // Walks from the concrete class up through the superclasses, stopping before
		    // ConfigParameter itself, so fields declared there are never filled.
		    while(ConfigParameter.class != currentClass && ConfigParameter.class.isAssignableFrom(currentClass)){
		      collectFields(parameter, currentClass);
		      currentClass = currentClass.getSuperclass();
		    }
		  } catch (Exception e) {
        parameter.disable(null, e, LOG_ERROR_CODE.INVALID_CONFIG);
		  }
		}
		
		private void collectFields(ConfigParameter parameter, Class<?> currentClass) {
		  for(Field field : currentClass.getDeclaredFields()){
        try {
          if(XmlAnnotationUtil.isNillable(field)){
            // setNill returns null when the field already holds a value, so only newly created
            // blanks are re-entered.
            ConfigParameter sub = accessor.setNill(field, parameter);
            if(sub != null){
              // It's a sub-parameter, simulate SAX's callback
              onUnmarshal(sub, parameter);
            }
          }
        } catch (Exception e) {
          if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            Logs.CONFIG.warn("Failed to set the attribute " + field.getName() + " of " + parameter.toString(),e);
          }
        }
      }
		}

		List<ConfigParameter> getParameters() {
			return this.collected;
		}
	}

	/**
	 * @return directory of the validator's schema file
	 */
	public File getDirectory() {
		File schemaLocation = getValidatorSchemaFile();
		return schemaLocation.getParentFile();
	}
}
