package com.tormerel.core.config.appli;

import com.tormerel.core.config.BundleConfigParameter;
import com.tormerel.core.config.EncryptedAdminAdapter;
import com.tormerel.core.config.LanguageAdapter;
import com.tormerel.core.util.i18n.ELanguage;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * propOrder fixes the element order for the three child elements: languages, then synonyms, then
 * HTTP client configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fts_LANGUAGES", "fts_SYNONYMS", "fts_HTTP_CLIENT_CONFIGURATION" })
@XmlRootElement(name = "FTS_INDEX")
public class FTS_INDEX_Config extends BundleConfigParameter implements Serializable {

	private final static long serialVersionUID = 44442L;

	@XmlElement(name = "FTS_LANGUAGES")
	protected FTS_LANGUAGES_Config fts_LANGUAGES;
	@XmlElement(name = "FTS_SYNONYMS")
	protected FTS_SYNONYMS_Config fts_SYNONYMS;
	@XmlElement(name = "FTS_HTTP_CLIENT_CONFIGURATION")
	protected FTS_HTTP_CLIENT_CONFIGURATION_Config fts_HTTP_CLIENT_CONFIGURATION;
	// server_url is the only required attribute; the other getters supply defaults for absent
	// attributes, except the child elements, indexing_Time and rowID.
	@XmlAttribute(name = "server_url", required = true)
	protected String server_Url;
	@XmlAttribute(name = "username")
	protected String username;
	// Unlike Dbconnect, the password here uses EncryptedAdminAdapter.
	@XmlAttribute(name = "pwd")
	@XmlJavaTypeAdapter(EncryptedAdminAdapter.class)
	protected String pwd;
	@XmlAttribute(name = "indexing_time")
	protected String indexing_Time;
	@XmlAttribute(name = "indexing_type")
	protected Indexing_Type_List indexing_Type;
	@XmlAttribute(name = "delayed_commit")
	protected Boolean delayed_Commit;
	@XmlAttribute(name = "max_allowed_timeout")
	protected BigInteger max_Allowed_Timeout;
	@XmlAttribute(name = "max_concurrent_threads")
	protected BigInteger max_Concurrent_Threads;
	@XmlAttribute(name = "indexing_block_size")
	protected BigInteger indexing_Block_Size;
	@XmlAttribute(name = "max_allowed_indexing_duration")
	protected BigInteger max_Allowed_Indexing_Duration;
	@XmlAttribute(name = "max_allowed_latency")
	protected BigInteger max_Allowed_Latency;
	@XmlAttribute(name = "fuzzy_proximity_factor")
	protected Double fuzzy_Proximity_Factor;
	@XmlAttribute(name = "phonetic_locale")
	@XmlJavaTypeAdapter(LanguageAdapter.class)
	protected ELanguage phonetic_Locale;
	@XmlAttribute(name = "use_phonetic_alignment")
	protected Boolean use_Phonetic_Alignment;
	@XmlAttribute(name = "phonetic_alignment")
	protected String phonetic_Alignment;
	@XmlAttribute(name = "word_delimiters")
	protected String word_Delimiters;
	@XmlAttribute(name = "use_assistance_exact")
	protected Boolean use_Assistance_Exact;
	@XmlAttribute(name = "use_assistance_wildcard")
	protected Boolean use_Assistance_Wildcard;
	@XmlAttribute(name = "use_assistance_fuzzy")
	protected Boolean use_Assistance_Fuzzy;
	@XmlAttribute(name = "use_assistance_like")
	protected Boolean use_Assistance_Like;
	@XmlAttribute(name = "use_combined_suggestions")
	protected Boolean use_Combined_Suggestions;
	@XmlAttribute(name = "use_separator_for_suggestions")
	protected Boolean use_Separator_For_Suggestions;
	@XmlAttribute(name = "dateformat")
	protected String dateformat;
	@XmlAttribute(name = "support_all_field_types")
	protected Boolean support_All_Field_Types;
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Gets the value of the fTS_LANGUAGES property.
	 * 
	 * @return possible object is {@link FTS_LANGUAGES_Config }
	 * 
	 */
	public FTS_LANGUAGES_Config getFTS_LANGUAGES() {
		return fts_LANGUAGES;
	}

	/**
	 * Sets the value of the fTS_LANGUAGES property.
	 * 
	 * @param value
	 *            allowed object is {@link FTS_LANGUAGES_Config }
	 * 
	 */
	public void setFTS_LANGUAGES(FTS_LANGUAGES_Config value) {
		this.fts_LANGUAGES = value;
	}

	/**
	 * Gets the value of the fTS_SYNONYMS property.
	 * 
	 * @return possible object is {@link FTS_SYNONYMS_Config }
	 * 
	 */
	public FTS_SYNONYMS_Config getFTS_SYNONYMS() {
		return fts_SYNONYMS;
	}

	/**
	 * Sets the value of the fTS_SYNONYMS property.
	 * 
	 * @param value
	 *            allowed object is {@link FTS_SYNONYMS_Config }
	 * 
	 */
	public void setFTS_SYNONYMS(FTS_SYNONYMS_Config value) {
		this.fts_SYNONYMS = value;
	}

	/**
	 * Gets the value of the fTS_HTTP_CLIENT_CONFIGURATION property.
	 * 
	 * @return possible object is {@link FTS_HTTP_CLIENT_CONFIGURATION_Config
	 *         }
	 * 
	 */
	public FTS_HTTP_CLIENT_CONFIGURATION_Config getFTS_HTTP_CLIENT_CONFIGURATION() {
		return fts_HTTP_CLIENT_CONFIGURATION;
	}

	/**
	 * Sets the value of the fTS_HTTP_CLIENT_CONFIGURATION property.
	 * 
	 * @param value
	 *            allowed object is {@link FTS_HTTP_CLIENT_CONFIGURATION_Config
	 *            }
	 * 
	 */
	public void setFTS_HTTP_CLIENT_CONFIGURATION(FTS_HTTP_CLIENT_CONFIGURATION_Config value) {
		this.fts_HTTP_CLIENT_CONFIGURATION = value;
	}

	/**
	 * Gets the value of the server_Url property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServer_Url() {
		return server_Url;
	}

	/**
	 * Sets the value of the server_Url property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServer_Url(String value) {
		this.server_Url = value;
	}

	/**
	 * Gets the value of the username property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUsername() {

		if (username == null) {
			return "weboffice";
		} else {
			return username;
		}

	}

	/**
	 * Sets the value of the username property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUsername(String value) {
		this.username = value;
	}

	/**
	 * Gets the value of the pwd property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPwd() {

		// When the attribute is absent, the fallback is decrypted on every call with a new adapter
		// instance, and the resulting plain value is returned.
		if (pwd == null) {
			return new EncryptedAdminAdapter().decrypt("7QfUM66IXlkkPie2NypK6g==");
		} else {
			return pwd;
		}

	}

	/**
	 * Sets the value of the pwd property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPwd(String value) {
		this.pwd = value;
	}

	/**
	 * Gets the value of the indexing_Time property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIndexing_Time() {
		return indexing_Time;
	}

	/**
	 * Sets the value of the indexing_Time property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIndexing_Time(String value) {
		this.indexing_Time = value;
	}

	/**
	 * Gets the value of the indexing_Type property.
	 * 
	 * @return possible object is {@link Indexing_Type_List }
	 * 
	 */
	public Indexing_Type_List getIndexing_Type() {

		// A missing indexing_type falls back to ALL___SUBINDICES.
		if (indexing_Type == null) {
			return Indexing_Type_List.ALL___SUBINDICES;
		} else {
			return indexing_Type;
		}

	}

	/**
	 * Sets the value of the indexing_Type property.
	 * 
	 * @param value
	 *            allowed object is {@link Indexing_Type_List }
	 * 
	 */
	public void setIndexing_Type(Indexing_Type_List value) {
		this.indexing_Type = value;
	}

	/**
	 * Gets the value of the delayed_Commit property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isDelayed_Commit() {

		if (delayed_Commit == null) {
			return true;
		} else {
			return delayed_Commit;
		}

	}

	/**
	 * Sets the value of the delayed_Commit property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setDelayed_Commit(Boolean value) {
		this.delayed_Commit = value;
	}

	/**
	 * Gets the value of the max_Allowed_Timeout property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax_Allowed_Timeout() {

		// The BigInteger defaults build a new instance on each call; BigInteger is immutable, so
		// callers cannot change the default.
		if (max_Allowed_Timeout == null) {
			return new BigInteger("60");
		} else {
			return max_Allowed_Timeout;
		}

	}

	/**
	 * Sets the value of the max_Allowed_Timeout property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax_Allowed_Timeout(BigInteger value) {
		this.max_Allowed_Timeout = value;
	}

	/**
	 * Gets the value of the max_Concurrent_Threads property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax_Concurrent_Threads() {

		if (max_Concurrent_Threads == null) {
			return new BigInteger("2");
		} else {
			return max_Concurrent_Threads;
		}

	}

	/**
	 * Sets the value of the max_Concurrent_Threads property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax_Concurrent_Threads(BigInteger value) {
		this.max_Concurrent_Threads = value;
	}

	/**
	 * Gets the value of the indexing_Block_Size property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getIndexing_Block_Size() {

		if (indexing_Block_Size == null) {
			// The block size defaults to 50000 when absent, with no lower or upper bound checked.
			return new BigInteger("50000");
		} else {
			return indexing_Block_Size;
		}

	}

	/**
	 * Sets the value of the indexing_Block_Size property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setIndexing_Block_Size(BigInteger value) {
		this.indexing_Block_Size = value;
	}

	/**
	 * Gets the value of the max_Allowed_Indexing_Duration property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax_Allowed_Indexing_Duration() {

		if (max_Allowed_Indexing_Duration == null) {
			// The indexing duration defaults to 7200, which is 120 times the 60 used for both
			// timeout and latency.
			return new BigInteger("7200");
		} else {
			return max_Allowed_Indexing_Duration;
		}

	}

	/**
	 * Sets the value of the max_Allowed_Indexing_Duration property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax_Allowed_Indexing_Duration(BigInteger value) {
		this.max_Allowed_Indexing_Duration = value;
	}

	/**
	 * Gets the value of the max_Allowed_Latency property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getMax_Allowed_Latency() {

		if (max_Allowed_Latency == null) {
			return new BigInteger("60");
		} else {
			return max_Allowed_Latency;
		}

	}

	/**
	 * Sets the value of the max_Allowed_Latency property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setMax_Allowed_Latency(BigInteger value) {
		this.max_Allowed_Latency = value;
	}

	/**
	 * Gets the value of the fuzzy_Proximity_Factor property.
	 * 
	 */
	public double getFuzzy_Proximity_Factor() {

		// The fuzzy proximity factor defaults to 0.7; explicit values are not range-checked.
		if (fuzzy_Proximity_Factor == null) {
			return 0.7;
		} else {
			return fuzzy_Proximity_Factor;
		}

	}

	/**
	 * Sets the value of the fuzzy_Proximity_Factor property.
	 * 
	 */
	public void setFuzzy_Proximity_Factor(Double value) {
		this.fuzzy_Proximity_Factor = value;
	}

	/**
	 * Gets the value of the phonetic_Locale property.
	 * 
	 * @return possible object is {@link ELanguage }
	 * 
	 */
	public ELanguage getPhonetic_Locale() {

		// With no phonetic_locale attribute, the locale is parsed from the code "de" through
		// LanguageAdapter on each call.
		if (phonetic_Locale == null) {
			return new LanguageAdapter().parseLanguage("de");
		} else {
			return phonetic_Locale;
		}

	}

	/**
	 * Sets the value of the phonetic_Locale property.
	 * 
	 * @param value
	 *            allowed object is {@link ELanguage }
	 * 
	 */
	public void setPhonetic_Locale(ELanguage value) {
		this.phonetic_Locale = value;
	}

	/**
	 * Gets the value of the use_Phonetic_Alignment property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Phonetic_Alignment() {

		if (use_Phonetic_Alignment == null) {
			return true;
		} else {
			return use_Phonetic_Alignment;
		}

	}

	/**
	 * Sets the value of the use_Phonetic_Alignment property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Phonetic_Alignment(Boolean value) {
		this.use_Phonetic_Alignment = value;
	}

	/**
	 * Gets the value of the phonetic_Alignment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhonetic_Alignment() {

		// The default alignment is a comma-separated list of from->to rewrite pairs, for example
		// "ph->f" or "ß->s".
		if (phonetic_Alignment == null) {
			return "aa->a,bb->b,cc->c,dd->d,ee->e,ff->f,gg->g,kk->k,ll->l,mm->m,nn->n,oo->o,pp->p,rr->r,ss->s,tt->t,ä->a,ö->o,ü->u,ae->a,oe->o,ue->u,ah->a,eh->e,oh->o,uh->u,ih->i,ieh->i,ie->i,th->t,dt->t,ß->s,ph->f,ck->c,k->c,tz->z,v->f,y->i,`->',´->'";
		} else {
			return phonetic_Alignment;
		}

	}

	/**
	 * Sets the value of the phonetic_Alignment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPhonetic_Alignment(String value) {
		this.phonetic_Alignment = value;
	}

	/**
	 * Gets the value of the word_Delimiters property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWord_Delimiters() {

		// Word delimiters default to the two characters space and hyphen; an empty string from the
		// XML is returned as given, not replaced.
		if (word_Delimiters == null) {
			return " -";
		} else {
			return word_Delimiters;
		}

	}

	/**
	 * Sets the value of the word_Delimiters property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWord_Delimiters(String value) {
		this.word_Delimiters = value;
	}

	/**
	 * Gets the value of the use_Assistance_Exact property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Assistance_Exact() {

		// All four assistance flags default to false, while combined suggestions default to true.
		if (use_Assistance_Exact == null) {
			return false;
		} else {
			return use_Assistance_Exact;
		}

	}

	/**
	 * Sets the value of the use_Assistance_Exact property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Assistance_Exact(Boolean value) {
		this.use_Assistance_Exact = value;
	}

	/**
	 * Gets the value of the use_Assistance_Wildcard property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Assistance_Wildcard() {

		if (use_Assistance_Wildcard == null) {
			return false;
		} else {
			return use_Assistance_Wildcard;
		}

	}

	/**
	 * Sets the value of the use_Assistance_Wildcard property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Assistance_Wildcard(Boolean value) {
		this.use_Assistance_Wildcard = value;
	}

	/**
	 * Gets the value of the use_Assistance_Fuzzy property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Assistance_Fuzzy() {

		if (use_Assistance_Fuzzy == null) {
			return false;
		} else {
			return use_Assistance_Fuzzy;
		}

	}

	/**
	 * Sets the value of the use_Assistance_Fuzzy property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Assistance_Fuzzy(Boolean value) {
		this.use_Assistance_Fuzzy = value;
	}

	/**
	 * Gets the value of the use_Assistance_Like property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Assistance_Like() {

		if (use_Assistance_Like == null) {
			return false;
		} else {
			return use_Assistance_Like;
		}

	}

	/**
	 * Sets the value of the use_Assistance_Like property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Assistance_Like(Boolean value) {
		this.use_Assistance_Like = value;
	}

	/**
	 * Gets the value of the use_Combined_Suggestions property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Combined_Suggestions() {

		if (use_Combined_Suggestions == null) {
			return true;
		} else {
			return use_Combined_Suggestions;
		}

	}

	/**
	 * Sets the value of the use_Combined_Suggestions property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Combined_Suggestions(Boolean value) {
		this.use_Combined_Suggestions = value;
	}

	/**
	 * Gets the value of the use_Separator_For_Suggestions property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isUse_Separator_For_Suggestions() {

		if (use_Separator_For_Suggestions == null) {
			return false;
		} else {
			return use_Separator_For_Suggestions;
		}

	}

	/**
	 * Sets the value of the use_Separator_For_Suggestions property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUse_Separator_For_Suggestions(Boolean value) {
		this.use_Separator_For_Suggestions = value;
	}

	/**
	 * Gets the value of the dateformat property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDateformat() {

		if (dateformat == null) {
			// The date format is returned as an opaque pattern string and is not validated here.
			return "DD.MM.YYYY";
		} else {
			return dateformat;
		}

	}

	/**
	 * Sets the value of the dateformat property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDateformat(String value) {
		this.dateformat = value;
	}

	/**
	 * Gets the value of the support_All_Field_Types property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isSupport_All_Field_Types() {

		if (support_All_Field_Types == null) {
			return true;
		} else {
			return support_All_Field_Types;
		}

	}

	/**
	 * Sets the value of the support_All_Field_Types property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setSupport_All_Field_Types(Boolean value) {
		this.support_All_Field_Types = value;
	}

	/**
	 * Gets the value of the rowID property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Sets the value of the rowID property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}

}
