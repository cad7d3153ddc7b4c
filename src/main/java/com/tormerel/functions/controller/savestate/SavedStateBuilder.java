package com.tormerel.functions.controller.savestate;

import com.tormerel.comm.beans.wocomm_cs.GET_SAVE_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.config.project.TOOL_EMAILMAP_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CenterPointUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserTocSource;
import com.tormerel.functions.impl.toc.user.UserToc2;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds <b>save state</b> bean for all {@code SAVE_STATE_Client.Subaction_List} subactions.
 */
public class SavedStateBuilder {
	/** request to be stored */
	private GET_SAVE_STATE_Client request;

	/** current project name */
	private String projectName;

	/** session user or {@code null} */
	private UserTocSource user;

	/** logging */
	private TimedAction log;

	/** save state ID */
	private String stateId;

	/**
	 * Creates new class-instance.
	 * 
	 * @param _stateId
	 *            save state ID
	 */
	public SavedStateBuilder(
			final String _stateId) {
		stateId = _stateId;
	}

	/**
	 * Sets request to be stored.
	 * 
	 * @param _request
	 *            request to be stored
	 * @return this instance
	 */
	public SavedStateBuilder withRequest(
			final GET_SAVE_STATE_Client _request) {
		request = _request;
		return this;
	}

	/**
	 * Sets current project name.
	 * 
	 * @param _projectName
	 *            current project name
	 * @return this instance
	 */
	public SavedStateBuilder withProjectName(
			final String _projectName) {
		projectName = _projectName;
		return this;
	}

	/**
	 * Sets session user.
	 * 
	 * @param _user
	 *            session user
	 * @return this instance
	 */
	public SavedStateBuilder withUser(
			final UserTocSource _user) {
		user = _user;
		return this;
	}

	/**
	 * Sets logging.
	 * 
	 * @param _log
	 *            logging
	 * @return this instance
	 */
	public SavedStateBuilder withLog(
			final TimedAction _log) {
		log = _log;
		return this;
	}

	/**
	 * Creates new saved state for specified all {@code SAVE_STATE_Client.Subaction_List} subactions.
	 * 
	 * @return new saved state
	 */
	public SAVED_STATE_Client build() {
		final SAVED_STATE_Client result = new SAVED_STATE_Client();

		// The order matters: the state ID must be set before addUploadReferences reads it from the
		// result, and the repmodel before the upload references are added to it.
		applyVersion(result);
		applyProjectName(result);
		applyStateId(result);
		applyRepmodel(result);
		applyCustomView(result);
		applyBasemap(result);
		applyCenterPoint(result);
		applyLanguage(result);

		applyMarkup(result);

		addUploadReferences(result.getState_Id(), result);
		applyTools(result);

		return result;
	}

	/**
	 * Assigns current version.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private static void applyVersion(
			final SAVED_STATE_Client _result) {
		// assign current version
		_result.setVersion(ProductEdition.WEBOFFICE.getVersion2());
	}

	/**
	 * Assigns current project name.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyProjectName(
			final SAVED_STATE_Client _result) {
		_result.setProject_Name(projectName);
	}

	/**
	 * Assigns state ID.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyStateId(
			final SAVED_STATE_Client _result) {
		_result.setState_Id(stateId);
	}

	/**
	 * Assigns repmodel.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyRepmodel(
			final SAVED_STATE_Client _result) {
		// assign repmodel
		getOptionalUser().ifPresent(u -> _result.setSTATE_REPMODEL(u.getStateRepmodel()));

		// A repmodel ID in the request takes precedence; otherwise the user's repmodel node is
		// used, falling back to the TOC root when there is no user.
		if (StringUtils.isBlank(requestOrEmpty().getId_Repmodel())) {
			final Optional<TocNodeSource> optionalNode = getOptionalUser().map(UserToc2::getRepmodelNode);
			_result
					.setId_Repmodel(optionalNode.isPresent()
							? optionalNode.get().getIdentifier()
							: TocNodeSource.getTocRootId());
		} else {
			_result.setId_Repmodel(requestOrEmpty().getId_Repmodel());
		}
	}

	/**
	 * Assigns custom view.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyCustomView(
			final SAVED_STATE_Client _result) {
		// assign custom view
		getOptionalUser().ifPresent(u -> _result.setCustom_View(u.getCustomView()));
	}

	/**
	 * Assigns basemap bean.
	 * 
	 * @param _result
	 *            the basemap bean will be assigned to this object
	 */
	private void applyBasemap(
			final SAVED_STATE_Client _result) {
		// assign basemap
		getOptionalUser().ifPresent(u -> _result.setSTATE_BASEMAP_MODEL(u.getBasemapModel()));
	}

	/**
	 * Assigns center point.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyCenterPoint(
			final SAVED_STATE_Client _result) {
		_result.setCENTERPOINT_SCALE(CenterPointUtil.resolveCenterPoint(requestOrEmpty()));
	}

	/**
	 * Assigns user language.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyLanguage(
			final SAVED_STATE_Client _result) {
		// check GET_MAIL subaction
		if (requestOrEmpty().getSubaction() == Subaction_List.GET___MAIL) {
			// GET_MAIL subaction - check TOOL_EMAILMAP_Config in TOC config

			/** current project */
			final Project project = GroupProjectSession.requireGroupProject().getProject();

			// get configuration
			final TOOL_EMAILMAP_Config config = project.getToolConfig(TOOL_EMAILMAP_Config.class);

			// The language is stored only for mail requests when the project's email tool is
			// configured to add it.
			if (config != null && config.isAdd_Language()) {
				final LanguageResolver languageResolver = InjectorHolder.getInjector()
						.getInstance(LanguageResolver.class);
				_result.setLanguage(languageResolver.getUserLanguage().getName());
			}
		}
	}

	/**
	 * Assigns markup; the markup might be {@code null}.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyMarkup(
			final SAVED_STATE_Client _result) {
		// The markup bean may be null when the request has none.
		_result.setMARKUP(new MarkupBuilder().withRequest(requestOrEmpty()).withLog(log).build());
	}

	/**
	 * Adds user upload references.
	 * 
	 * @param _containerId
	 *            state ID the references belong to
	 * @param _result
	 *            this object will be changed
	 */
	private void addUploadReferences(
			final String _containerId,
			final SAVED_STATE_Client _result) {
		// check state repmodel
		if (_result.getSTATE_REPMODEL() != null)
			new UploadReferenceSaver().setContainerId(_containerId)
					.setLog(log).buildUploadReferences().forEach(_result.getSTATE_REPMODEL()
							.getUSER_UPLOAD_REFERENCES()::add);
	}

	/**
	 * Assigns tools.
	 * 
	 * @param _result
	 *            this object will be changed
	 */
	private void applyTools(
			final SAVED_STATE_Client _result) {
		_result.setTOOLS(new ToolListBuilder().withRequest(requestOrEmpty()).build());
	}

	/** @return {@link #request} */
	private GET_SAVE_STATE_Client requestOrEmpty() {
		// A missing request is replaced by an empty bean, so the getters return defaults instead
		// of throwing.
		return request != null ? request : new GET_SAVE_STATE_Client();
	}

	/** @return {@link #user}, empty if not defined */
	private Optional<UserToc2> getOptionalUser() {
		// A null user yields an empty Optional, so every per-user step is skipped for anonymous
		// states.
		return user != null ? Optional.of(user.getUserToc()) : Optional.empty();
	}
}
