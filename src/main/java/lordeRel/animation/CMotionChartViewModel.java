/*
 * Drives an interactive motion chart: a play/pause control, a draggable slider with discrete
 * handle positions, and SVG elements that show the running state, the current setting label and
 * per-data-set tooltips. A CAnimationState created by SetAnimationDuration holds the progress
 * fraction. Tick, the slider drag methods and PauseUnpauseAnimation update that fraction and then
 * push it to the IIAnimationManager. Slider handle x positions map mouse x to a fraction between
 * the first and last handle and back. The nearest handle index selects which settings entry and
 * which tooltips are shown. Many methods skip their work until the animation state, handle values,
 * settings or tooltips have been supplied.
 */
package lordeRel.animation;

import lordeRel.CIDToGroupAndDataSetHelper;
import lordeRel.gui.IIContents;
import lordeRel.svg.CSVGContents;
import lordeRel.svg.CSVGDrawableElement;

import ralrirex.gui.IICursorSetter;

import ixleTo.collections.CArrayList;
import ixleTo.collections.CFixedArray;
import ixleTo.drawing.CPoint;
import ixleTo.math.CMath;
import ixleTo.ui.IITooltipMap;
import ixleTo.ui.TECursorType;
import ixleTo.ui.events.CMouseMoveEvent;
import ixleTo.ui.uitimer.IITickCallback;
import ixleTo.ui.uitimer.IIUITimer;
import ixleTo.util.CArgumentsSplitter;
import ixleTo.util.CStringTools;

// Implements the logic for the interactive motion chart GUI
public class CMotionChartViewModel implements IIMotionChartViewModel, IITickCallback
{

  // Methods
  // Public Methods
  
  // constructor
  public CMotionChartViewModel ( IIAnimationManager inAnimationManager, IIUITimer inUITimer, IICursorSetter inCursorSetter )
  {
    m_manager = inAnimationManager;

    // setup the UI timer
    RegisterTimerCallback(inUITimer);
    
    // The cursor setter is kept for SetHandCursor and ResetCursor, which swap the mouse cursor on
    // hover.
    m_app = inCursorSetter;
  }
  
  // Implement the IIMotionChartViewModel interface
  @Override
  public void PauseUnpauseAnimation()
  {
    // Before SetAnimationDuration there is no state, and the toggle does nothing.
    if ( m_animationState != null )
    {
      if (m_animationState.IsPaused())
      {
        m_animationState.Unpause();
      }
      else
      {
        m_animationState.Pause();
      }
      
      // notify listeners about the changed state:
      NotifyListeners(m_animationState.IsPaused());

      // update the animations:
      m_manager.SetAnimationsToPercentageOfDuration( m_animationState.GetProgressInPercent() );
    }
  }
 
  @Override
  public void HandleMouseMove( CMouseMoveEvent inMouseMoveEvent)
  {
    assert m_manager != null;
    
    // Mouse moves only count while a drag started by StartDragSlider is active and handle
    // positions are known; other moves are ignored.
    if ( m_draggingStarted && m_sliderValueArray != null)
    {
      // Restrict the slider movement
	    SetSliderPosition(inMouseMoveEvent.GetPosition());
    }
  }
  
  // This method is called from within the HandleMouseMove() method which is called by the 
  // framework if the mouse is moved over the GUI element.
  @Override
  public void SetSliderPosition(CPoint inMouseMovePoint)
  {
    if ( m_sliderValueArray != null)
    {      
      int mousePositionX = inMouseMovePoint.GetX();
      // Clamps mouse x to the range between the first and last handle, then maps it to a 0..1
      // fraction of the slider width. Example: with handles 100;200;300, mouse x 350 clamps to
      // 300, giving (300-100)/200 = 1.0, and mouse x 150 gives 0.25.
      double newAnimationPercentage = (CMath.Min( CMath.Max( m_sliderValueArray.At( 0 ), mousePositionX ), m_sliderValueArray.At( m_sliderValueArray.GetCount() - 1 ) )- m_startXPos)/((double)( m_endXPos - m_startXPos));
      if(m_animationState != null )
      {
        m_animationState.SetProgressInPercent(newAnimationPercentage);
      }
      
      // The index is -1 when no handle is close enough; SetCurrentSettingAndTooltips then leaves
      // the setting and tooltips unchanged.
      int nearestSliderHandleIndex = GetNearestIndexByPercentage(newAnimationPercentage);
      SetCurrentSettingAndTooltips(nearestSliderHandleIndex);
      
      // While paused, which StartDragSlider ensures during a drag, progress snaps to the nearest
      // handle so the chart matches one setting; while running it follows the mouse freely.
      if(m_animationState != null && m_animationState.IsPaused()) // snap
      {
        // Example: with handles 100;200;300, fraction 0.4 gives x 180, the nearest handle is 200,
        // and the snapped fraction is (200-100)/200 = 0.5.
        double snappedAnimationPercentage = ((double)(m_sliderValueArray.At(nearestSliderHandleIndex) - m_startXPos)) / (m_endXPos-m_startXPos);
        if(m_animationState != null )
        {
          m_animationState.SetProgressInPercent(snappedAnimationPercentage);
        }
        m_manager.SetAnimationsToPercentageOfDuration( snappedAnimationPercentage ); 
      }
      else // do not snap
      {
        m_manager.SetAnimationsToPercentageOfDuration( newAnimationPercentage ); 
      }
    }
  }
  
  /* usage:
    // if one HandleMouseDownEvent is triggered:
    viewModel.StartDragSlider();
    
    // if one HandleMouseMoveEvent is triggered:
    viewModel.SetSliderPosition(); // do this for all mouse move events until MouseUpEvent was triggered
    
    // if one HandleMouseUpEvent is triggered:
    viewModel.StopDragSlider();
  */
   
  @Override
  public void StartDragSlider()
  {
    // Pausing at drag start makes SetSliderPosition snap to handles for the whole drag, and
    // listeners are refreshed so the play/pause indicators show the paused state.
    m_draggingStarted = true;
    if( m_animationState != null )
    {
      m_animationState.Pause();
      NotifyListeners(m_animationState.IsPaused());
      // update the animations to the current state:
      m_manager.SetAnimationsToPercentageOfDuration( m_animationState.GetProgressInPercent() );
    }
  }

  @Override
  public void StopDragSlider()
  {
    // A stop without a preceding start, such as a mouse-up that did not begin on the slider, is
    // ignored.
    if(m_draggingStarted)
    {
      m_draggingStarted = false;
      
      if( m_animationState != null && m_sliderValueArray != null )
      {
        // get setting and snap:
        int nearestSliderHandleIndex = GetNearestIndexByPercentage(m_animationState.GetProgressInPercent()); 
        SetCurrentSettingAndTooltips(nearestSliderHandleIndex);
        // This is the same snapping formula as in SetSliderPosition, applied once more at release
        // so the final position always lands on a handle.
        double snappedAnimationPercentage = ((double)(m_sliderValueArray.At(nearestSliderHandleIndex) - m_startXPos)) / (m_endXPos-m_startXPos);
        
        // update the animation state to fit the snapped animation percentage:
        if(m_animationState != null )
        {
          m_animationState.SetProgressInPercent(snappedAnimationPercentage);
        }
        // update the animations to the snapped animation percentage:
        m_manager.SetAnimationsToPercentageOfDuration( snappedAnimationPercentage ); 
      }
    }
  }

  /**
   * Inverts the fraction mapping: converts a 0..1 fraction back to a pixel x on the slider, adds
   * 0.5 before the int cast to round, then finds the nearest handle. Example: start 100, end 300
   * and fraction 0.33 give 100+66+0.5 = 166.5, which truncates to 166.
   */
  private int GetNearestIndexByPercentage( double inPercentage )
  {
    int mousePositionX = (int) (m_startXPos + (m_endXPos-m_startXPos)*inPercentage + 0.5);
    int nearestSliderHandleIndex = GetNearestIndex(mousePositionX);
    return nearestSliderHandleIndex;
  }

  
  // Implement the IIMotionChartViewModel interface
  @Override
  public void SetAnimationDuration(long inDurationInMS)
  {
    // A new state discards earlier progress and pause status, and listeners are refreshed to the
    // new pause flag.
    m_animationState = new CAnimationState(inDurationInMS);
    NotifyListeners( m_animationState.IsPaused() );
  }
  
  // Implement the IIMotionChartViewModel interface
  @Override
  public void SetSliderHandleValues(String inSliderHandleValues)
  {
    // A null string keeps any previously set handle positions.
    if ( inSliderHandleValues == null )
    {
      return;
    }
    
    // Values are split on ';' and each is parsed as a double and truncated to int, so
    // "10;55.7;120" becomes 10, 55, 120. The first and last values become the slider's start and
    // end x.
    m_sliderValueArray = GetIntArrayFromStringArray(CStringTools.SplitString(inSliderHandleValues, new char[]{';'}));
    m_startXPos = m_sliderValueArray.At(0);
    m_endXPos = m_sliderValueArray.At(m_sliderValueArray.GetCount()-1);
  }

  // Implement the IIMotionChartViewModel interface
  @Override
  public void AddRunningPropertyListener(CSVGDrawableElement inElement)
  {
    // Each registration immediately applies the paused-state dim factors to all listeners,
    // whatever the real state, until the next notification.
    m_runningPropertyListeners.Add(inElement);
    NotifyListeners( true );
  }
  
  // Implement the IIMotionChartViewModel interface
  @Override
  public void AddNotRunningPropertyListener(CSVGDrawableElement inElement)
  {
    m_notRunningPropertyListeners.Add(inElement);
    NotifyListeners( true );
  }
  
  // Implement the IIMotionChartViewModel interface
  @Override
  public void AddCurrentSettingPropertyListener(CSVGDrawableElement inElement)
  {
    m_currentSettingPropertyListeners.Add(inElement);
    NotifyListeners( true );
  }

  // Implement the IIMotionChartViewModel interface
  @Override
  public void AddTooltipListener(CSVGDrawableElement inElement)
  {
    // Tooltip listeners get no immediate update; they are filled on the next
    // ApplyTooltipsForIndex.
    m_tooltipListeners.Add(inElement);
  }

  // Implement the IIMotionChartViewModel interface
  @Override
  public void SetSettings(String inSettings)
  {
    // Settings share the slider's handle index, so entry i is shown when handle i is nearest.
    m_settings = CArgumentsSplitter.GetArgumentsFromString(inSettings);
  }

  public String GetCurrentSetting()
  {
    return m_currentSetting;
  }

  public void SetCurrentSetting(String inCurrentSetting)
  {
    m_currentSetting = inCurrentSetting;
    // With no animation state yet, listeners are refreshed as if paused.
    NotifyListeners( m_animationState != null ? m_animationState.IsPaused() : true );
  }

  @Override
  public void SetTooltips(IITooltipMap inTooltipData)
  {
    m_toolTips = inTooltipData;
    // Tooltips for the first handle are applied at once, so listeners already registered show
    // index 0 data.
    ApplyTooltipsForIndex(0);
  }
  
  /**
   * Entering the play/pause hit area undarkens the three play/pause glyphs and reapplies the
   * animations at the current progress. For any element, the current cursor is saved before the
   * hand cursor is set, so ResetCursor can restore it.
   */
  @Override
  public void SetHandCursor(CSVGDrawableElement inMousedOverSVGElement)
  {
    // test the ID:
    if ( inMousedOverSVGElement.GetId().equals("playPauseHitArea") && m_contents != null && m_animationState != null)
    {
      CSVGDrawableElement playTriangle = m_contents.GetElementById("playTriangle");
      CSVGDrawableElement leftPauseBar = m_contents.GetElementById("leftPauseBar");
      CSVGDrawableElement rightPauseBar = m_contents.GetElementById("rightPauseBar");

      playTriangle.UnDarken();
      leftPauseBar.UnDarken();
      rightPauseBar.UnDarken();
    
      // updates animation state:
      m_manager.SetAnimationsToPercentageOfDuration( m_animationState.GetProgressInPercent() );

    }
    // change the Mouse cursor
    m_oldCursor = m_app.GetCurrentCursor();
    m_app.SetCurrentCursorProperty( TECursorType.EHand );
  }
  
  /**
   * Mirrors SetHandCursor: leaving the play/pause hit area darkens the glyphs again. The cursor
   * saved by the last SetHandCursor is restored; without one, it is EDefault.
   */
  @Override
  public void ResetCursor(CSVGDrawableElement inMouseOutSVGElement)
  {
    // test the ID:
    if ( inMouseOutSVGElement.GetId().equals("playPauseHitArea") && m_contents != null && m_animationState != null)
    {
      CSVGDrawableElement playTriangle = m_contents.GetElementById("playTriangle");
      CSVGDrawableElement leftPauseBar = m_contents.GetElementById("leftPauseBar");
      CSVGDrawableElement rightPauseBar = m_contents.GetElementById("rightPauseBar");

      leftPauseBar.Darken();
      rightPauseBar.Darken();
      playTriangle.Darken();
 
      // update animation state:
      m_manager.SetAnimationsToPercentageOfDuration( m_animationState.GetProgressInPercent() );

    }
    m_app.SetCurrentCursorProperty( m_oldCursor );
  }
  
  @Override
  public void SetContents(IIContents inContents)
  {
    // Only CSVGContents is supported; the cast below throws ClassCastException for any other type,
    // even with assertions off.
    assert inContents instanceof CSVGContents;
    m_contents = (CSVGContents) inContents;
    CSVGDrawableElement playTriangle = m_contents.GetElementById("playTriangle");
    CSVGDrawableElement leftPauseBar = m_contents.GetElementById("leftPauseBar");
    CSVGDrawableElement rightPauseBar = m_contents.GetElementById("rightPauseBar");

    // The glyphs start darkened only when all three ids exist in the contents.
    if( playTriangle != null && leftPauseBar != null && rightPauseBar != null )
    {
      leftPauseBar.Darken();
      rightPauseBar.Darken();
      playTriangle.Darken();
    }
  }

  // Implement the IITickCallback interface

  @Override
  public void Tick(long inCurrentTimeInMS)
  {
    // Called by the UI timer registered in the constructor; ticks before SetAnimationDuration are
    // ignored.
    if(m_animationState == null)
    {
      return;
    }
    
    // update the animation state
    m_animationState.Update(inCurrentTimeInMS);
    
    // The state is updated on every tick, paused or not; only while running are the setting,
    // tooltips and animations refreshed from its progress.
    if ( m_animationState.IsPaused() ) // if in pause
    {
      return; // skip update
    }
    
    double percentage = m_animationState.GetProgressInPercent();
    int nearestSliderHandleIndex = GetNearestIndexByPercentage(percentage);
    SetCurrentSettingAndTooltips(nearestSliderHandleIndex);
    
    m_manager.SetAnimationsToPercentageOfDuration( percentage );  // update the animations
  }

  // Private Methods

  private void SetCurrentSettingAndTooltips(int inNewIndex)
  {
    // -1 comes from GetNearestIndex when no handle qualifies; the current setting and tooltips are
    // then left as they are.
    if(inNewIndex != -1)
    {
      if(m_settings != null)
      {
        SetCurrentSetting(m_settings.At(inNewIndex));
      }
      
      if(m_toolTips != null)
      {
        ApplyTooltipsForIndex(inNewIndex);
      }
    }
  }
  
  /**
   * When paused, not-running listeners get dim factor 1.0 and running listeners 0.0; when running
   * it is the reverse, so the two groups always receive opposite factors. Current-setting
   * listeners get text only once a setting exists.
   */
  private void NotifyListeners(boolean inPaused)
  {
    // dim all not running property listeners ...
    for ( CSVGDrawableElement element : m_notRunningPropertyListeners )
    {
      element.SetDimFactor(inPaused ? 1.0 : 0.0 );
    }
    
    // un-dim running property listeners
    for ( CSVGDrawableElement element : m_runningPropertyListeners )
    {
      element.SetDimFactor(inPaused ? 0.0 : 1.0 );
    }

    // update all current setting property listeners
    for ( CSVGDrawableElement element : m_currentSettingPropertyListeners )
    {
      if(GetCurrentSetting() != null)
      {
        element.SetText( GetCurrentSetting() );
      }
    }
  }

  /**
   * Walks the handles in order and returns the first index whose distance is smaller than the next
   * handle's, so for ascending positions ties go to the later handle. The last handle is compared
   * against 1000, so -1 results only if the loop reaches it at 1000 or more pixels away, or if the
   * array is null. Example: with handles 100;200;300 and x 150, i=0 has 50 against 50 and goes on,
   * and i=1 has 50 against 150 and returns 1.
   */
  private int GetNearestIndex(int inMousePositionX) // returns index or -1 if no slider handle is near enough or slider handle values are null
  {
     if(m_sliderValueArray != null)
       {
         int sliderArrayCount = m_sliderValueArray.GetCount();
         for (int i = 0; i < sliderArrayCount; i++)
         {
     	   int diff = CMath.Abs(inMousePositionX - m_sliderValueArray.At(i));
     	   int diffOfNeighbor = 1000;
     	   if (i < sliderArrayCount-1)
     	   {
     	     diffOfNeighbor = CMath.Abs(inMousePositionX - m_sliderValueArray.At(i+1));
     	   }
     	   if (diff < diffOfNeighbor)
     	   {
     	     return i;
     	   }
         }
    }
    return -1;
  }

  /**
   * Each tooltip listener's id encodes a data-set and group number. Together with the handle
   * index, they pick that element's tooltip from the map.
   */
  private void ApplyTooltipsForIndex(int inIndex)
  {
    if(m_toolTips == null)
    {
      return;
    }
    
    for ( CSVGDrawableElement element : m_tooltipListeners )
    {
      String id = element.GetId();
      int dataSetIndex = CStringTools.IntFromString(CIDToGroupAndDataSetHelper.ExtractDataSetFromID(id));
      int groupIndex = CStringTools.IntFromString(CIDToGroupAndDataSetHelper.ExtractGroupFromID(id));
      element.SetTooltip(m_toolTips.GetTooltip(inIndex,dataSetIndex,groupIndex));
    }
  }
  
  /**
   * Each value is parsed as a double and truncated toward zero by intValue, so fractional pixel
   * positions are dropped.
   */
  private CFixedArray<Integer> GetIntArrayFromStringArray(CFixedArray<String> inSliderValues)
  {
    int count = inSliderValues.GetCount();
    assert count > 0;
    CFixedArray<Integer> resultArray = new CFixedArray<Integer>( count );
    for (int i = 0; i < count; i++)
    {
      Double doubleValue = CStringTools.DoubleFromString(inSliderValues.At(i));
      resultArray.SetAt(doubleValue.intValue(), i);
    }
    return resultArray;
  }

  private void RegisterTimerCallback(IIUITimer inUITimer) // called from constructor
  {
    assert inUITimer != null;
    inUITimer.RegisterTickCallback(this);
  }

  // Attributes
  
  private int m_startXPos = -1;
  /**
   * Both slider ends stay at -1 until SetSliderHandleValues copies the first and last handle x
   * into them.
   */
  private int m_endXPos = -1;
  /**
   * True only between StartDragSlider and StopDragSlider.
   */
  private boolean m_draggingStarted = false;
  
  private IIAnimationManager m_manager;

  /**
   * Handle x positions in slider order; null until SetSliderHandleValues.
   */
  private CFixedArray<Integer> m_sliderValueArray = null;

  private CFixedArray<String> m_settings = null;

  /**
   * Holds progress and pause status; null until SetAnimationDuration, and many methods skip their
   * work while it is null.
   */
  private CAnimationState m_animationState = null;
  
  private CArrayList<CSVGDrawableElement> m_runningPropertyListeners = new CArrayList<CSVGDrawableElement>();
  private CArrayList<CSVGDrawableElement> m_notRunningPropertyListeners = new CArrayList<CSVGDrawableElement>();
  private CArrayList<CSVGDrawableElement> m_currentSettingPropertyListeners = new CArrayList<CSVGDrawableElement>();

  private CArrayList<CSVGDrawableElement> m_tooltipListeners = new CArrayList<CSVGDrawableElement>();

  private String m_currentSetting;

  private IITooltipMap m_toolTips;
  
  /**
   * The cursor that ResetCursor restores, saved by SetHandCursor.
   */
  TECursorType m_oldCursor = TECursorType.EDefault;
  private IICursorSetter m_app;
  
  private CSVGContents m_contents = null;
}
