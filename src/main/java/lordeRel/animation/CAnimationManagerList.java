package lordeRel.animation;

import ixleTo.collections.CArrayList;
import ixleTo.ui.uitimer.IITickCallback;
import ixleTo.ui.uitimer.IIUITimer;

/**
 * An implementation to manage a list of animation managers.
 *
 * @note This class is platform independent.
 *
 */
public class CAnimationManagerList implements IIAnimationManagerList, IITickCallback
{
	/**
	 * Constructor.
	 *
	 *
	 * @param timer The timer driving the animation managers.
	 *
	 */
	public CAnimationManagerList(IIUITimer timer)
	{
		assert(timer != null);
		m_timer = timer;
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void Tick(long curTime)
	{
		// With no managers, a tick does nothing.
		if (m_animationManagerList.GetCount() > 0)
		{
			for (IIAnimationManager animationManager : m_animationManagerList)
			{
				animationManager.UpdateAnimations(curTime);
			}
		}
	}
	
	/** 
	 * {@inheritDoc} 
	 * 
	 */
	public void AddAnimationManager(IIAnimationManager animationManager)
	{
		// There is no duplicate check, so a manager added twice is updated twice per tick.
		m_animationManagerList.Add(animationManager);
	}
	
	/**
	 * Starts the animations.
	 */
	public void StartAnimations()
	{
		// With no managers, neither registration nor ticking happens.
		if (m_animationManagerList.GetCount() > 0)
		{
			if (!m_isRegistered)
			{
				m_isRegistered = true;
				// The callback is registered only on the first start; later starts reuse it.
				m_timer.RegisterTickCallback(this);
			}
			else
			{
				// stop the ticking first, otherwise the tick starting mechanism may
				// think it is already running
				m_timer.StopTicking();
			}
	
			m_timer.StartTicking();
		}
	}
	
	public void TidyUp()
	{
		// The managers stay in the list after unregistering.
		m_timer.UnregisterTickCallback(this);
	}
	
	protected CArrayList<IIAnimationManager> m_animationManagerList = new CArrayList<IIAnimationManager>();
	private IIUITimer m_timer;
	private boolean m_isRegistered = false;
}
