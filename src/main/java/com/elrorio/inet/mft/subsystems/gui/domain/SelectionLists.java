package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.TradingPartner;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.Form;
import com.elrorio.inet.mft.subsystems.transport.http.uploadforms.FormElement;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Group;
import com.elrorio.util.Checks;
import com.elrorio.util.resources.ResourceDescriptor;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SelectionLists
{
	private final DelimitedBuffer owner;
	private final List<DlpRule> dlpRules;
	private final List<String> groupNames;
	private final Map<String, AccountTemplate> templatesByName;
	private final List<String> templateNames;
	private final List<String> loginNames;
	private final List<String> administratorLogins;
	private final List<String> themeNames;
	private final List<String> resourceNames;
	private final List<String> monitorNames;
	private final List<TradingPartner> tradingPartners;
	private final List<String> partnerNames;
	private final List<String> formFieldNames;
	// non-zero makes the loading loops stop early
	public static int abortFlag;
	private static final String formatPattern;

	// decodes the format pattern used for form field names
	static
	{
		char chars[] = "\u0002:E&.".toCharArray();
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 39;
				break;

			case 1:
				key = 73;
				break;

			case 2:
				key = 107;
				break;

			case 3:
				key = 3;
				break;

			default:
				key = 93;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		formatPattern = (new String(chars)).intern();
	}

	public SelectionLists(DelimitedBuffer owner)
	{
		Checks.notNull(owner);
		this.owner = owner;
		dlpRules = new LinkedList<DlpRule>();
		groupNames = new LinkedList<String>();
		templatesByName = new HashMap<String, AccountTemplate>();
		templateNames = new LinkedList<String>();
		loginNames = new LinkedList<String>();
		administratorLogins = new LinkedList<String>();
		themeNames = new LinkedList<String>();
		resourceNames = new LinkedList<String>();
		monitorNames = new LinkedList<String>();
		tradingPartners = new LinkedList<TradingPartner>();
		partnerNames = new LinkedList<String>();
		formFieldNames = new LinkedList<String>();
	}

	public DelimitedBuffer getOwner()
	{
		return owner;
	}

	public List<DlpRule> getDlpRules()
	{
		return dlpRules;
	}

	public void setDlpRules(List<DlpRule> dlpRules)
	{
		this.dlpRules.clear();
		this.dlpRules.addAll(dlpRules);
	}

	public List<String> getGroupNames()
	{
		return groupNames;
	}

	public void loadGroupNames(Collection<Group> groups)
	{
		int abort = SelectionLists.abortFlag;
		
		groupNames.clear();
		for (Group group : groups)
		{
			groupNames.add(group.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}

		Collections.sort(groupNames);
	}

	public List<String> getTemplateNames()
	{
		return templateNames;
	}

	public AccountTemplate getAccountTemplate(String name)
	{
		return templatesByName.get(name);
	}

	public void loadAccountTemplates(Collection<AccountTemplate> templates)
	{
		int abort = SelectionLists.abortFlag;
		
		templatesByName.clear();
		templateNames.clear();
		for (AccountTemplate template : templates)
		{
			templatesByName.put(template.getName(), template);
			templateNames.add(template.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}

		Collections.sort(templateNames);
	}

	public List<String> getLoginNames()
	{
		return loginNames;
	}

	public List<String> getAdministratorLogins()
	{
		return administratorLogins;
	}

	public void loadAccounts(List<AccountInfo> accounts)
	{
		int abort = SelectionLists.abortFlag;

		loginNames.clear();
		administratorLogins.clear();
		for (AccountInfo account2 : accounts)
		{
			loginNames.add(account2.getLogin());
			if (abort != 0)
				return;
			if (account2.isAdministrator())
				administratorLogins.add(account2.getLogin());
			if (abort != 0)
				break;
		}

		Collections.sort(loginNames);
		Collections.sort(administratorLogins);
	}

	public void loadWebThemes(List<WebTheme> themes)
	{
		int abort = SelectionLists.abortFlag;
		
		themeNames.clear();
		for (WebTheme theme : themes)
		{
			themeNames.add(theme.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}

		Collections.sort(themeNames);
	}

	public List<String> getThemeNames()
	{
		return themeNames;
	}

	public List<String> getResourceNames()
	{
		return resourceNames;
	}

	public void loadResourceDescriptors(Collection<ResourceDescriptor> resources)
	{
		int abort = SelectionLists.abortFlag;
		
		resourceNames.clear();
		for (ResourceDescriptor resource : resources)
		{
			resourceNames.add(resource.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}
		
		Collections.sort(resourceNames);
	}

	public List<String> getMonitorNames()
	{
		return monitorNames;
	}

	public void loadDirectoryMonitors(Collection<DirectoryMonitor> monitors)
	{
		int abort = SelectionLists.abortFlag;
		
		monitorNames.clear();
		for (DirectoryMonitor monitor : monitors)
		{
			monitorNames.add(monitor.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}

		Collections.sort(monitorNames);
	}

	public List<TradingPartner> getTradingPartners()
	{
		return tradingPartners;
	}

	public List<String> getPartnerNamesByProtocol(String protocol)
	{
		int abort = SelectionLists.abortFlag;
		
		List<String> names = new LinkedList<String>();
		for (TradingPartner partner : tradingPartners)
		{
			if (abort != 0)
				return names;
			if (partner.getProtocol().equalsIgnoreCase(protocol))
				names.add(partner.getName());
			if (abort != 0)
				break;
		}

		Collections.sort(names);
		return names;
	}

	public void loadTradingPartners(Collection<TradingPartner> partners)
	{
		int abort = SelectionLists.abortFlag;
		
		tradingPartners.clear();
		partnerNames.clear();
		for (TradingPartner partner : partners)
		{
			tradingPartners.add(partner);
			partnerNames.add(partner.getName());
			if (abort != 0)
				return;
			if (abort != 0)
				break;
		}

		Collections.sort(partnerNames);
	}

	public List<String> getPartnerNames()
	{
		return partnerNames;
	}

	public List<String> getFormFieldNames()
	{
		return formFieldNames;
	}

	public void loadForms(Form forms[])
	{
		int abort = SelectionLists.abortFlag;
		
		formFieldNames.clear();
		Form aform[] = forms;
		int form = aform.length;
		for (int i = 0; i < form; i++)
		{
			Form form1 = aform[i];
			FormElement elements[] = form1.getElements();
			int l1 = elements.length;
			if (abort != 0)
				return;
			for (int i2 = 0; i2 < l1; i2++)
			{
				FormElement element = elements[i2];
				String s = String.format(formatPattern, new Object[] { form1.getName(), element.getName() });
				formFieldNames.add(s);
				if (abort != 0)
					break;
				if (abort != 0)
					break;
			}

			if (abort != 0)
				break;
		}

		Collections.sort(formFieldNames);
	}

}
