/*
 * Describes the external application that shows trackview panorama images and videos. It wraps the
 * EXTERNALAPP_TRACKVIEW config and derives one URL resolver for the image key and one for the
 * video key. Display name, window position, target and popup options are read from the config's
 * iframe and popup display modes. Requests always use GET, and the generic resolveUrl entry point
 * always throws.
 */
package com.tormerel.functions.impl.trackview.externalapp;

import com.tormerel.comm.beans.wogui_5.Enum_Gui5_Externalapp_Method;
import com.tormerel.core.config.project.EXTERNALAPP_TRACKVIEW_Config;
import com.tormerel.core.config.project.FILENAMEFIELD_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.Localizer;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.DisplayModeMapper;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.WindowPosition;
import com.tormerel.functions.impl.trackview.ExternalUrlResolver;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ExternalAppTrackview extends ExternalAppBase<EXTERNALAPP_TRACKVIEW_Config, FILENAMEFIELD_Config>
{
    /**
     * These resolvers can be null: getResultFields and TrackviewLayerFactory both check them
     * before use.
     */
    private final ExternalUrlResolver keyImage;
    private final ExternalUrlResolver keyVideo;
    
    public ExternalAppTrackview(final EXTERNALAPP_TRACKVIEW_Config config)
    {
        // Registers this app under the TRACKVIEW result display target.
        super(config, ResultDisplayTarget.TRACKVIEW);
        
        this.keyImage = ExternalUrlResolver.of(config.getKEY_IMAGE());
        this.keyVideo = ExternalUrlResolver.of(config.getKEY_VIDEO());
    }

    public ExternalUrlResolver getKeyImage()
    {
        return keyImage;
    }
    
    public ExternalUrlResolver getKeyVideo()
    {
        return keyVideo;
    }

    @Override
    public final String getDisplayName()
    {
        return Localizer.localize(getConfig().getExternappname());
    }

    @Override
    public final List<FILENAMEFIELD_Config> getResultFields()
    {
        // A new list on every call holds zero to two entries, with the image config before the
        // video config, and skips any resolver that is null.
        final List<FILENAMEFIELD_Config> ret = new ArrayList<>();
        
        if (keyImage != null)
            ret.add(keyImage.getConfig());
        
        if (keyVideo != null)
            ret.add(keyVideo.getConfig());
        
        return ret;
    }

    @Override
    public final WindowPosition getWindowPosition()
    {
        // Both display modes are passed on, and the mapper decides between iframe and popup
        // placement.
        return DisplayModeMapper.resolveWindowPosition(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }

    @Override
    public final String getTarget()
    {
        return ExternalAppBase.resolveTarget(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }
    
    @Override
    public final String getPopupOptions()
    {
        return ExternalAppBase.resolvePopupOptions(getConfig().getDISPLAY_MODE_IFRAME(), getConfig().getDISPLAY_MODE_POPUP());
    }
    
    @Override
    public final Enum_Gui5_Externalapp_Method getHttpMethod()
    {
        // Always GET, whatever the configuration says.
        return Enum_Gui5_Externalapp_Method.GET;
    }
    
    @Override
    public final Url resolveUrl(final AbstractResultColumn<?> column, 
        final Set<? extends AbstractRecordItem<?>> columns)
    {
        // Every call throws, so code that builds links generically must not route trackview
        // columns through this method.
        throw UncheckedException.ni("panorama/video extapplink is handled in a proprietary way");
    }

    /**
     * The width of the track view window; same as {@link #getPopupWidth()}.
     */
    public BigInteger getWidth()
    {
        return getPopupWidth();
    }

    /**
     * The height of the track view window; same as {@link #getPopupHeight()}.
     */
    public BigInteger getHeight()
    {
        return getPopupHeight();
    }
}
