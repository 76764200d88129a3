/*
 * Runs a card-reader transaction state machine on top of the statemap library. The context holds
 * the current state object and an owner controller. Each public event method records the event's
 * name and then hands the call to the current state. Nine shared state singletons, created in
 * TransactionFSM, override only the events they accept. An accepted event runs the old state's
 * exit hook, switches the state and runs the new state's entry hook, while any other event falls
 * through to Default, which throws.
 */
package com.fenvevo.merchant.controllers;

public class EmvCardReaderControllerContext extends statemap.FSMContext
{
	public   EmvCardReaderControllerContext(EmvCardReaderController owner)
	{
		// The one-argument form starts in ReaderPluggedIn, not ReaderUnplugged, and does not run
		// that state's entry hook; only enterStartState does.
		this (owner,TransactionFSM.READER_PLUGGED_IN);
	}

	/**
	 * initState goes to FSMContext unchecked; if it is null, every later getState call throws
	 * StateUndefinedException.
	 */
	public   EmvCardReaderControllerContext(EmvCardReaderController owner,EmvCardReaderControllerState initState)
	{
		super(initState);

		mOwner = owner;
	}

	/**
	 * Cancel moves ReaderUnplugged, ReaderPluggedIn, WaitForCardInsertion, WaitForReaderResponse
	 * and WaitForUserInput to PrepareServerRequest, and moves PrepareServerRequest itself to
	 * ExitEmv; it throws in InProtectedMode, WaitForServerResponse and ExitEmv.
	 */
	public  void Cancel()
	{
		// The name is stored before dispatch so that Default can report it through getTransition,
		// and it is cleared afterwards; if the state throws, the clearing line is not reached and
		// the name stays set.
		_transition = "Cancel";
		getState().Cancel(this);
		_transition = "";

		return;
	}

	/**
	 * Only WaitForUserInput accepts Done, moving to ExitEmv; every other state throws.
	 */
	public  void Done()
	{
		_transition = "Done";
		getState().Done(this);
		_transition = "";

		return;
	}

	/**
	 * Accepted only in ReaderPluggedIn and WaitForReaderResponse, both of which move to
	 * InProtectedMode.
	 */
	public  void EnterProtectedMode()
	{
		_transition = "EnterProtectedMode";
		getState().EnterProtectedMode(this);
		_transition = "";

		return;
	}

	/**
	 * ReaderPluggedIn, InProtectedMode and WaitForServerResponse move to ExitEmv; all other states
	 * throw.
	 */
	public  void HandleError()
	{
		_transition = "HandleError";
		getState().HandleError(this);
		_transition = "";

		return;
	}

	/**
	 * ReaderUnplugged stays in ReaderUnplugged, and five other states go to ExitEmv;
	 * ReaderPluggedIn, PrepareServerRequest and WaitForUserInput throw.
	 */
	public  void HandleStop()
	{
		_transition = "HandleStop";
		getState().HandleStop(this);
		_transition = "";

		return;
	}

	/**
	 * ReaderUnplugged moves to ReaderPluggedIn, ReaderPluggedIn ignores the event, and every other
	 * state throws.
	 */
	public  void PlugIn()
	{
		_transition = "PlugIn";
		getState().PlugIn(this);
		_transition = "";

		return;
	}

	/**
	 * Accepted only in PrepareServerRequest, which moves to WaitForServerResponse.
	 */
	public  void SendRequestToServer()
	{
		_transition = "SendRequestToServer";
		getState().SendRequestToServer(this);
		_transition = "";

		return;
	}

	/**
	 * ReaderPluggedIn, InProtectedMode, WaitForServerResponse and WaitForUserInput move to
	 * WaitForReaderResponse.
	 */
	public  void SendResponseToReader()
	{
		_transition = "SendResponseToReader";
		getState().SendResponseToReader(this);
		_transition = "";

		return;
	}

	/**
	 * WaitForCardInsertion, WaitForReaderResponse and WaitForUserInput return to
	 * PrepareServerRequest.
	 */
	public  void SendResponseToServer()
	{
		_transition = "SendResponseToServer";
		getState().SendResponseToServer(this);
		_transition = "";

		return;
	}

	/**
	 * InProtectedMode and WaitForServerResponse move to WaitForUserInput.
	 */
	public  void ShowCheckoutScreen()
	{
		_transition = "ShowCheckoutScreen";
		getState().ShowCheckoutScreen(this);
		_transition = "";

		return;
	}

	/**
	 * Accepted only in WaitForServerResponse, which moves to WaitForReaderResponse, the same
	 * target that SendResponseToReader reaches from there.
	 */
	public  void ShowStaticScreenAndSendResponseToReader()
	{
		_transition = "ShowStaticScreenAndSendResponseToReader";
		getState().ShowStaticScreenAndSendResponseToReader(this);
		_transition = "";

		return;
	}

	/**
	 * Accepted only in InProtectedMode, which moves to PrepareServerRequest.
	 */
	public  void StartEmvFlow()
	{
		_transition = "StartEmvFlow";
		getState().StartEmvFlow(this);
		_transition = "";

		return;
	}

	/**
	 * WaitForServerResponse moves to WaitForCardInsertion, and WaitForCardInsertion re-enters
	 * itself.
	 */
	public  void StartPollingCard()
	{
		_transition = "StartPollingCard";
		getState().StartPollingCard(this);
		_transition = "";

		return;
	}

	/**
	 * Every one of the nine states accepts UnPlug and lands in ReaderUnplugged, including
	 * ReaderUnplugged itself, which re-enters.
	 */
	public  void UnPlug()
	{
		_transition = "UnPlug";
		getState().UnPlug(this);
		_transition = "";

		return;
	}

	/**
	 * Runs the entry hook of whatever state is current; if events have already been handled, that
	 * is no longer the start state.
	 */
	public void enterStartState()
	{
		getState().entry(this);

		return;
	}

	/**
	 * mOwner is transient, so after deserialization this returns null until setOwner is called.
	 */
	public EmvCardReaderController getOwner()
	{
		return (mOwner);
	}

	/**
	 * Casts the library's untyped current state, and throws instead of returning null.
	 */
	public EmvCardReaderControllerState getState()
	{
		if (_state == null)
		{
			throw (
				new statemap.StateUndefinedException());
		}

		return ((EmvCardReaderControllerState) _state);
	}

	/**
	 * Rejects null with a NullPointerException whose message is "null owner".
	 */
	public void setOwner(EmvCardReaderController owner)
	{
		if (owner == null)
		{
			throw (
				new NullPointerException(
					"null owner"));
		}

		mOwner = owner;

		return;
	}

	/**
	 * Reached from ReaderPluggedIn, InProtectedMode, WaitForServerResponse and WaitForUserInput
	 * when a response goes to the reader.
	 */
	public final static class TransactionFSM_WaitForReaderResponse extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			// exit runs while the old state is still current and entry runs after the switch, so
			// each hook sees its own state; no state here overrides the empty base hooks.
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void EnterProtectedMode(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.IN_PROTECTED_MODE);
			context.getState().entry(context);

			return;
		}

		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToServer(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_WaitForReaderResponse(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * Has the most outgoing events. For example, PrepareServerRequest takes SendRequestToServer to
	 * here, ShowStaticScreenAndSendResponseToReader moves on to WaitForReaderResponse, and
	 * SendResponseToServer from there returns to PrepareServerRequest, which closes one request
	 * loop.
	 */
	public final static class TransactionFSM_WaitForServerResponse extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void HandleError(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToReader(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void ShowCheckoutScreen(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
			context.getState().entry(context);

			return;
		}

		public  void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void StartPollingCard(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_WaitForServerResponse(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * Adds no overrides, so an event that a concrete state does not handle reaches
	 * EmvCardReaderControllerState and throws.
	 */
	public static class TransactionFSM_Default extends EmvCardReaderControllerState
	{
		private static final long serialVersionUID = 1L;

		public TransactionFSM_Default(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * Cancel here ends the flow, while Cancel from most other states leads here; so two Cancels in
	 * a row from WaitForUserInput end in ExitEmv.
	 */
	public final static class TransactionFSM_PrepareServerRequest extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendRequestToServer(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_SERVER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_PrepareServerRequest(String name, int id)
		{
			super(name, id);
		}
	}

	public final static class TransactionFSM_WaitForCardInsertion extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToServer(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		/**
		 * This is a self-transition, so exit and entry run again even though the state object does
		 * not change.
		 */
		public  void StartPollingCard(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_CARD_INSERTION);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_WaitForCardInsertion(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * The only state that accepts StartEmvFlow.
	 */
	public final static class TransactionFSM_InProtectedMode extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void HandleError(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToReader(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void ShowCheckoutScreen(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_USER_INPUT);
			context.getState().entry(context);

			return;
		}

		public  void StartEmvFlow(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_InProtectedMode(String name, int id)
		{
			super(name, id);
		}
	}

	public final static class TransactionFSM_WaitForUserInput extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void Done(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToReader(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToServer(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_WaitForUserInput(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * The default start state of the one-argument constructor.
	 */
	public final static class TransactionFSM_ReaderPluggedIn extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		public  void EnterProtectedMode(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.IN_PROTECTED_MODE);
			context.getState().entry(context);

			return;
		}

		public  void HandleError(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void SendResponseToReader(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.WAIT_FOR_READER_RESPONSE);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_ReaderPluggedIn(String name, int id)
		{
			super(name, id);
		}

		/**
		 * Overrides Default so that a repeated PlugIn is absorbed: no exit, no entry and no
		 * exception, unlike the self-transitions elsewhere.
		 */
		public  void PlugIn(EmvCardReaderControllerContext context)
		{
			return;
		}
	}

	/**
	 * Accepts only HandleStop, which re-enters it, and UnPlug. Any other event throws; for
	 * example, Done gives "State: TransactionFSM.ExitEmv, Transition: Done".
	 */
	public final static class TransactionFSM_ExitEmv extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.EXIT_EMV);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_ExitEmv(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * The only state in which PlugIn changes the state.
	 */
	public final static class TransactionFSM_ReaderUnplugged extends TransactionFSM_Default
	{
		private static final long serialVersionUID = 1L;

		public  void Cancel(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.PREPARE_SERVER_REQUEST);
			context.getState().entry(context);

			return;
		}

		/**
		 * This is a self-transition, unlike HandleStop elsewhere, which goes to ExitEmv.
		 */
		public  void HandleStop(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		public  void PlugIn(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_PLUGGED_IN);
			context.getState().entry(context);

			return;
		}

		public  void UnPlug(EmvCardReaderControllerContext context)
		{
			context.getState().exit(context);
			context.setState(TransactionFSM.READER_UNPLUGGED);
			context.getState().entry(context);

			return;
		}

		private TransactionFSM_ReaderUnplugged(String name, int id)
		{
			super(name, id);
		}
	}

	/**
	 * Holds one shared instance per state, with ids 0 to 8 and names that appear in Default's
	 * exception message. The state classes add no instance fields, so one instance can serve any
	 * number of contexts, and the private constructors keep creation inside the enclosing class.
	 */
	public abstract static class TransactionFSM
	{
		public final static TransactionFSM_ReaderUnplugged READER_UNPLUGGED = new TransactionFSM_ReaderUnplugged("TransactionFSM.ReaderUnplugged", 0);
		public final static TransactionFSM_ReaderPluggedIn READER_PLUGGED_IN = new TransactionFSM_ReaderPluggedIn("TransactionFSM.ReaderPluggedIn", 1);
		public final static TransactionFSM_InProtectedMode IN_PROTECTED_MODE = new TransactionFSM_InProtectedMode("TransactionFSM.InProtectedMode", 2);
		public final static TransactionFSM_PrepareServerRequest PREPARE_SERVER_REQUEST = new TransactionFSM_PrepareServerRequest("TransactionFSM.PrepareServerRequest", 3);
		public final static TransactionFSM_WaitForServerResponse WAIT_FOR_SERVER_RESPONSE = new TransactionFSM_WaitForServerResponse("TransactionFSM.WaitForServerResponse", 4);
		public final static TransactionFSM_WaitForUserInput WAIT_FOR_USER_INPUT = new TransactionFSM_WaitForUserInput("TransactionFSM.WaitForUserInput", 5);
		public final static TransactionFSM_WaitForCardInsertion WAIT_FOR_CARD_INSERTION = new TransactionFSM_WaitForCardInsertion("TransactionFSM.WaitForCardInsertion", 6);
		public final static TransactionFSM_WaitForReaderResponse WAIT_FOR_READER_RESPONSE = new TransactionFSM_WaitForReaderResponse("TransactionFSM.WaitForReaderResponse", 7);
		public final static TransactionFSM_ExitEmv EXIT_EMV = new TransactionFSM_ExitEmv("TransactionFSM.ExitEmv", 8);
	}

	/**
	 * Not serialized because it is transient; see getOwner.
	 */
	private transient EmvCardReaderController mOwner;

	private static final long serialVersionUID = 1L;

	/**
	 * Every event method here delegates to Default, so a subclass accepts an event only by
	 * overriding it.
	 */
	public abstract static class EmvCardReaderControllerState extends statemap.State
	{
		public EmvCardReaderControllerState(String name, int id)
		{
			super(name, id);
		}

		public void Cancel(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		/**
		 * Builds its message from the current state's name and the stored event name, which is why
		 * each event method sets _transition before dispatching.
		 */
		public void Default(EmvCardReaderControllerContext context)
		{
			throw (
				new statemap.TransitionUndefinedException(
					"State: " +
					context.getState().getName() +
					", Transition: " +
					context.getTransition()));
		}

		public void Done(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void EnterProtectedMode(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void HandleError(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void HandleStop(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void PlugIn(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void SendRequestToServer(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void SendResponseToReader(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void SendResponseToServer(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void ShowCheckoutScreen(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void ShowStaticScreenAndSendResponseToReader(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void StartEmvFlow(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void StartPollingCard(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		public void UnPlug(EmvCardReaderControllerContext context)
		{
			Default(context);

			return;
		}

		/**
		 * Empty hooks; the state changes call them, but no state shown here overrides them.
		 */
		public void entry(EmvCardReaderControllerContext context) {}
		public void exit(EmvCardReaderControllerContext context) {}
	}
}
