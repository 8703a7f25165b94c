/*
 * Holds the admin screen's state for one wallpaper and turns each admin action into a request
 * stream. Each action method writes a value to its own trigger MutableLiveData, and
 * Transformations.switchMap maps every new trigger value to a fresh LiveData. The tag streams
 * built here emit a Loading event and then the AdminRepository result, each wrapped in Event. The
 * add-tag and set-cover requests use currentWallpaperId. selectedTagIds and tagsChangedLiveData
 * track tag selection locally, with no request.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.AdminTagAddParam
import com.beltadex.wallpaper.network.param.AdminTagSetCoverParam
import com.beltadex.wallpaper.network.param.AdminTagSetNameParam
import com.beltadex.wallpaper.network.param.AdminTagSetSortParam
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.repository.ConfigRepository
import com.beltadex.wallpaper.repository.UserRepository
import com.beltadex.wallpaper.util.Event

class WallpaperAdminViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    adminRepository: AdminRepository
) : BaseViewModel(userRepository, configRepository) {

    /**
     * When set, this takes precedence over wallpaper?.id in currentWallpaperId.
     */
    var wallpaperId: Long? = null
    var wallpaper: Wallpaper? = null

    // edit
    var tagLiveData = MutableLiveData<MainTag>()
    /**
     * Inside this class only toggleTag changes this set, and it signals each change through
     * tagsChangedLiveData.
     */
    var selectedTagIds = mutableSetOf<Long>()
    var allTags: List<MainTag>? = null

    /**
     * Internal, so code in the same module can also fire it. The Boolean reaches the closure
     * through switchMap as the `next` argument of getAdminWallpaper.
     */
    internal val _getAdminWallpaperTrigger = MutableLiveData<Boolean>()
    /**
     * switchMap calls the closure once for each new trigger value, and only while the result has
     * an active observer. The LiveData from the previous value stops being followed.
     */
    val getAdminWallpaperResourceEventLiveData = Transformations.switchMap(
        _getAdminWallpaperTrigger, WallpaperAdminViewModelGetAdminWallpaperResourceEventLiveDataClosure(this, adminRepository)
    )
    fun getAdminWallpaper(next: Boolean) {
        _getAdminWallpaperTrigger.value = next
    }

    private val _deleteWallpaperTrigger = MutableLiveData<Unit>()
    val deleteWallpaperResourceEventLiveData = Transformations.switchMap(
        _deleteWallpaperTrigger, WallpaperAdminViewModelDeleteWallpaperResourceEventLiveDataClosure(this, adminRepository)
    )

    fun deleteWallpaper() {
        _deleteWallpaperTrigger.value = Unit
    }

    private val _updateWallpaperTrigger = MutableLiveData<Unit>()
    val updateWallpaperResourceEventLiveData = Transformations.switchMap(
        _updateWallpaperTrigger, WallpaperAdminViewModelUpdateWallpaperResourceEventLiveDataClosure(this, adminRepository)
    )

    fun updateWallpaper() {
        _updateWallpaperTrigger.value = Unit
    }

    /**
     * Starts holding Unit, so a new observer is called once right away, before any toggle.
     */
    val tagsChangedLiveData = MutableLiveData(Unit)
    /**
     * Flips membership. For example, with the set {3, 5}, toggleTag(5) leaves {3} and toggleTag(8)
     * gives {3, 8}. Each call then notifies observers.
     */
    fun toggleTag(tagId: Long) {
        if (selectedTagIds.contains(tagId)) {
            selectedTagIds.remove(tagId)
        } else {
            selectedTagIds.add(tagId)
        }
        tagsChangedLiveData.value = Unit
    }


    private val _deleteTagTrigger = MutableLiveData<Long>()
    val deleteTagResourceEventLiveData = Transformations.switchMap(_deleteTagTrigger) {
        // The request id comes from the trigger's value at the moment the block runs, not from the
        // switchMap argument.
        liveData<Event<Resource<Unit>>> {
            emit(Event(Resource.Loading))
            emit(
                Event(
                    adminRepository.adminTagDelete(
                        IdParam(
                            _deleteTagTrigger.value!!
                        )
                    )
                )
            )
        }
    }

    fun deleteTag(tagId: Long) {
        _deleteTagTrigger.value = tagId
    }

    private val _addTagTrigger = MutableLiveData<String>()
    val addTagResourceEventLiveData = Transformations.switchMap(_addTagTrigger) {
        liveData<Event<Resource<Unit>>> {
            emit(Event(Resource.Loading))
            // currentWallpaperId can be null here when neither wallpaperId nor wallpaper is set,
            // and it is passed as it is.
            emit(
                Event(
                    adminRepository.adminTagAdd(
                        AdminTagAddParam(_addTagTrigger.value!!, currentWallpaperId)
                    )
                )
            )
        }
    }

    fun addTag(tagName: String) {
        _addTagTrigger.value = tagName
    }

    private val _setTagCoverTrigger = MutableLiveData<AdminTagSetCoverParam>()
    val setTagCoverResourceEventLiveData = Transformations.switchMap(_setTagCoverTrigger) {
        liveData<Event<Resource<Unit>>> {
            emit(Event(Resource.Loading))
            emit(
                Event(
                    adminRepository.adminTagSetCover(_setTagCoverTrigger.value!!)
                )
            )
        }
    }

    /**
     * Needs tagLiveData to hold a tag and currentWallpaperId to be non-null. Otherwise `!!` throws
     * before the trigger is set, and no request starts.
     */
    fun setTagCover() {
        _setTagCoverTrigger.value =
            AdminTagSetCoverParam(
                tagId = tagLiveData.value!!.id,
                wallpaperId = currentWallpaperId!!
            )
    }

    private val _setTagNameTrigger = MutableLiveData<AdminTagSetNameParam>()
    val setTagNameResourceEventLiveData = Transformations.switchMap(_setTagNameTrigger) {
        liveData<Event<Resource<Unit>>> {
            emit(Event(Resource.Loading))
            emit(
                Event(
                    adminRepository.adminTagSetName(_setTagNameTrigger.value!!)
                )
            )
        }
    }

    fun setTagName(tagId: Long, name: String) {
        _setTagNameTrigger.value =
            AdminTagSetNameParam(tagId, name)
    }

    private val _setTagSortTrigger = MutableLiveData<AdminTagSetSortParam>()
    val setTagSortResourceEventLiveData = Transformations.switchMap(_setTagSortTrigger) {
        liveData<Event<Resource<Unit>>> {
            emit(Event(Resource.Loading))
            emit(
                Event(
                    adminRepository.adminTagSetSort(_setTagSortTrigger.value!!)
                )
            )
        }
    }

    fun setTagSort(tagId: Long, sort: Int) {
        _setTagSortTrigger.value =
            AdminTagSetSortParam(tagId, sort)
    }

    /**
     * Computed on every read. For example, with wallpaperId null and wallpaper.id 7 it gives 7,
     * and with wallpaperId 4 it gives 4 whatever wallpaper holds.
     */
    val currentWallpaperId: Long?
        get() = wallpaperId ?: wallpaper?.id
}
