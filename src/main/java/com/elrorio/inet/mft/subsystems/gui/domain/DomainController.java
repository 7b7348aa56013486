/*
 * Connects one domain's window to the domain it shows: statistics updates feed the summary,
 * statistics and logging views, and the window's start, stop, pause and resume buttons become
 * operations run through a management service. The static factory builds the dialog, attaches the
 * three presenters, and creates their controllers and the four operations. initialize must run
 * before any request, since it stores the consumer, service and domain name that the handlers
 * read. Each successful operation updates the window state and is passed to the consumer; failures
 * and cancellations are ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.subsystems.gui.DelimitedBuffer;
import com.elrorio.inet.mft.subsystems.gui.DomainState;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.LoggingPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.logging.PagedTextPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsController;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.StatisticsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.SummaryController;
import com.elrorio.inet.mft.subsystems.gui.domain.statistics.SummaryPresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.DomainStarter;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.PauseDomainOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.ResumeDomainTask;
import com.elrorio.inet.mft.subsystems.gui.operation.StartDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.StopDomainListener;
import com.elrorio.inet.mft.subsystems.gui.operation.StopDomainOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Map;

import javax.swing.JDialog;

public class DomainController
	implements DomainDialogListener, StartDomainListener, StopDomainListener, PauseDomainListener, ResumeDomainListener
{
	private final DomainDialog dialog;
	private final SummaryController summary;
	private final StatisticsController statisticsPanel;
	private final PagedTextPresenter loggingPresenter;
	private final DomainStarter startOperation;
	private final StopDomainOperation stopOperation;
	private final PauseDomainOperation pauseOperation;
	private final ResumeDomainTask resumeOperation;
	/**
	 * Receives the statistics from each successful operation; it is set by initialize and is not
	 * cleared when the dialog closes.
	 */
	private StatisticsConsumer consumer;
	/**
	 * Set by initialize and reset to null on close, so a request made after closing passes null to
	 * its operation.
	 */
	private ManagementService managementService;
	/**
	 * Key used to pick this domain's entry out of each statistics update map; it is also reset to
	 * null on close.
	 */
	private String domainName;

	/**
	 * Each presenter is attached to the dialog before its controller is built; the summary and
	 * statistics controllers get the dialog's JDialog as parent, while the operations get the
	 * caller's component.
	 */
	public static DomainController create(Component myComponent, ClipboardContextMenu contextMenu)
	{
		DomainDialog statisticsDialog = new DomainDialog(myComponent);
		JDialog domainDialog = statisticsDialog.getDialog();
		SummaryPresenter summaryPresenter = new SummaryPresenter();
		statisticsDialog.addSummaryPresenter(summaryPresenter);
		StatisticsPresenter statisticsPresenter = new StatisticsPresenter();
		statisticsDialog.addStatisticsPresenter(statisticsPresenter);
		LoggingPresenter loggingPresenter = new LoggingPresenter(contextMenu);
		statisticsDialog.addLoggingPresenter(loggingPresenter);
		SummaryController summary = SummaryController.create(domainDialog, summaryPresenter);
		StatisticsController statisticsPanel = StatisticsController.create(domainDialog, statisticsPresenter);
		PagedTextPresenter logging = new PagedTextPresenter(loggingPresenter);
		DomainStarter startOperation = DomainStarter.create(myComponent);
		StopDomainOperation stopOperation = StopDomainOperation.create(myComponent);
		PauseDomainOperation pauseOperation = PauseDomainOperation.create(myComponent);
		ResumeDomainTask resumeOperation = ResumeDomainTask.create(myComponent);
		return new DomainController(
			statisticsDialog,
			summary,
			statisticsPanel,
			logging,
			startOperation,
			stopOperation,
			pauseOperation,
			resumeOperation);
	}

	/**
	 * Every collaborator is null-checked here; the consumer, service and domain name stay null
	 * until initialize runs.
	 */
	public DomainController(DomainDialog dialog, SummaryController summary, StatisticsController statistics, PagedTextPresenter logging, DomainStarter startOperation, StopDomainOperation stopOperation, PauseDomainOperation pauseOperation, ResumeDomainTask resumeOperation)
	{
		Checks.notNull(dialog);
		this.dialog = dialog;
		Checks.notNull(summary);
		this.summary = summary;
		Checks.notNull(statistics);
		statisticsPanel = statistics;
		Checks.notNull(logging);
		loggingPresenter = logging;
		Checks.notNull(startOperation);
		this.startOperation = startOperation;
		Checks.notNull(stopOperation);
		this.stopOperation = stopOperation;
		Checks.notNull(pauseOperation);
		this.pauseOperation = pauseOperation;
		Checks.notNull(resumeOperation);
		this.resumeOperation = resumeOperation;
	}

	/**
	 * Only the consumer, service and domain name are null-checked. The dialog is opened last with
	 * this controller as its listener, so button requests can only arrive once the fields they
	 * read are set.
	 */
	public void initialize(StatisticsConsumer statisticsListener, ManagementService service, String domain, DomainStatistics statistics, DelimitedBuffer logging)
	{
		Checks.notNull(statisticsListener);
		consumer = statisticsListener;
		Checks.notNull(service);
		managementService = service;
		Checks.notNull((Object) domain);
		domainName = domain;
		summary.init(statistics);
		statisticsPanel.init(service, domain, statistics);
		loggingPresenter.attach(logging);
		dialog.open(this);
	}

	/**
	 * Updates for other domains are ignored. For example, a map holding only "b" makes a
	 * controller for "a" return without touching any view.
	 */
	public void updateStatistics(Map<String, DomainStatistics> domainUpdates)
	{
		DomainStatistics statistics = domainUpdates.get(domainName);
		if (statistics == null)
			return;
		summary.update(statistics);
		statisticsPanel.update(statistics);
		loggingPresenter.refreshIfNeeded();
		dialog.setDomainState(domainName, DomainState.stateFor(statistics));
	}

	/**
	 * Teardown order: hide the dialog, release both controllers, detach logging from its buffer,
	 * then drop the service and domain name. It ends with a garbage collection hint.
	 */
	public void onDialogClosed(DomainDialog closedDialog)
	{
		dialog.close();
		summary.dispose();
		statisticsPanel.dispose();
		loggingPresenter.detach();
		managementService = null;
		domainName = null;
		System.gc();
	}
	
	/**
	 * Each request handler passes this controller as the callback, together with the stored
	 * service and domain name; the result returns through the matching success, done or failure
	 * method below.
	 */
	public void onStartRequested(DomainDialog dialog)
	{
		startOperation.startDomain(this, managementService, domainName);
	}

	public void onStopRequested(DomainDialog dialog)
	{
		stopOperation.start(this, managementService, domainName);
	}

	public void onPauseRequested(DomainDialog dialog)
	{
		pauseOperation.start(this, managementService, domainName);
	}

	public void onResumeRequested(DomainDialog dialog)
	{
		resumeOperation.loadStatistics(this, managementService, domainName);
	}

	/**
	 * Every success path does the same two things: it sets the dialog state from the returned
	 * statistics, then forwards them to the consumer from initialize.
	 */
	public void onSuccess(DomainStarter starter, DomainStatistics statistics)
	{
		dialog.setDomainState(domainName, DomainState.stateFor(statistics));
		consumer.statisticsUpdated(statistics);
	}
	
	/**
	 * Failures leave the dialog state unchanged and do not notify the consumer.
	 */
	public void onFailure(DomainStarter domainstarter)
	{
	}

	public void onSuccess(StopDomainOperation stopdomainoperation, DomainStatistics domainstatistics)
	{
		dialog.setDomainState(domainName, DomainState.stateFor(domainstatistics));
		consumer.statisticsUpdated(domainstatistics);
	}
	
	public void onFailure(StopDomainOperation stopdomainoperation)
	{
	}

	public void done(PauseDomainOperation pausedomainoperation, DomainStatistics domainstatistics)
	{
		dialog.setDomainState(domainName, DomainState.stateFor(domainstatistics));
		consumer.statisticsUpdated(domainstatistics);
	}

	public void cancelled(PauseDomainOperation pausedomainoperation)
	{
	}

	public void onSuccess(ResumeDomainTask resumedomaintask, DomainStatistics domainstatistics)
	{
		dialog.setDomainState(domainName, DomainState.stateFor(domainstatistics));
		consumer.statisticsUpdated(domainstatistics);
	}
	
	public void onFailure(ResumeDomainTask resumedomaintask)
	{
	}
}
