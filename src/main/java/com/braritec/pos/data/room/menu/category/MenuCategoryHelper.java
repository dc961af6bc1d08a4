/*
 * Converts menu categories between the MenuCategory model and the Room MenuCategoryEntity row, and
 * wraps the category DAO for reading, saving and clearing them. The single-item converters copy
 * field by field and keep translations as JSON text in the row. The list converters apply them in
 * order. Reads observe Room LiveData on a caller's LifecycleOwner, so listeners fire again
 * whenever the table changes, while saves and deletes call the DAO directly on the calling thread.
 */
package com.braritec.pos.data.room.menu.category;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.model.MenuCategory;

import java.util.ArrayList;
import java.util.List;

public class MenuCategoryHelper {


    /**
     * Builds a model from a stored row. fromMenuCategory stores the category UUID as the row id,
     * so a row written by this class reads back with its id equal to its category UUID.
     */
    public static MenuCategory fromEntity(MenuCategoryEntity menuCategoryEntity){
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setId               (menuCategoryEntity.getId())                ;
        menuCategory.setPId              (menuCategoryEntity.getPd())                ;
        menuCategory.setCatalogUuid      (menuCategoryEntity.getCatalogUud())        ;
        menuCategory.setCategoryUuid     (menuCategoryEntity.getCategoryUud())       ;
        menuCategory.setOutletUuid       (menuCategoryEntity.getOutletUud())         ;
        menuCategory.setParentUuid       (menuCategoryEntity.getParentUud())         ;
        menuCategory.setLft              (menuCategoryEntity.getLft())               ;
        menuCategory.setRgt              (menuCategoryEntity.getRgt())               ;
        menuCategory.setDepth            (menuCategoryEntity.getDepth())             ;
        menuCategory.setColor            (menuCategoryEntity.getColor())             ;
        menuCategory.setPhoto            (menuCategoryEntity.getPhoto())             ;
        menuCategory.setCreatedAt        (menuCategoryEntity.getCreatedAt())         ;
        menuCategory.setUpdatedAt        (menuCategoryEntity.getUpdatedAt())         ;
        menuCategory.setName             (menuCategoryEntity.getName())              ;
        // The TypeToken keeps the generic list element type that a plain class literal would lose,
        // so Gson can build MenuCategory.Translation items.
        menuCategory.setTranslations     (GsonUtils.jsonToObject(menuCategoryEntity.getTranslations(), new TypeToken<List<MenuCategory.Translation>>() {}.getType()));
        return menuCategory;
    }

    /**
     * Reverse of fromEntity. The row's primary id comes from the category UUID rather than the
     * model's id, so two models with the same category UUID map to the same row.
     */
    public static MenuCategoryEntity fromMenuCategory(MenuCategory menuCategory){
        MenuCategoryEntity menuCategoryEntity = new MenuCategoryEntity();
        menuCategoryEntity.setId               (menuCategory.getCategoryUuid())            ;
        // String concatenation turns PId into text, so a value of 7 is stored as "7".
        menuCategoryEntity.setPd               (menuCategory.getPId()+"")                  ;
        menuCategoryEntity.setCatalogUud       (menuCategory.getCatalogUuid())             ;
        menuCategoryEntity.setCategoryUud      (menuCategory.getCategoryUuid())            ;
        menuCategoryEntity.setOutletUud        (menuCategory.getOutletUuid())              ;
        menuCategoryEntity.setParentUud        (menuCategory.getParentUuid())              ;
        menuCategoryEntity.setLft              (menuCategory.getLft())                     ;
        menuCategoryEntity.setRgt              (menuCategory.getRgt())                     ;
        menuCategoryEntity.setDepth            (menuCategory.getDepth())                   ;
        menuCategoryEntity.setColor            (menuCategory.getColor())                   ;
        menuCategoryEntity.setPhoto            (menuCategory.getPhoto())                   ;
        menuCategoryEntity.setCreatedAt        (menuCategory.getCreatedAt())               ;
        menuCategoryEntity.setUpdatedAt        (menuCategory.getUpdatedAt())               ;
        menuCategoryEntity.setName             (menuCategory.getName())                    ;
        menuCategoryEntity.setTranslations(GsonUtils.objectToJson(menuCategory.getTranslations()));
        return menuCategoryEntity;
    }

    /**
     * Keeps the input order. A null list gives an empty list, so the result is never null.
     */
    public static List<MenuCategory> fromMenuCategoryEntity(List<MenuCategoryEntity> menuCategoryEntityList){
        List<MenuCategory> menuCategoryList = new ArrayList<>();
        if(menuCategoryEntityList!= null){
            for(int i=0;i<menuCategoryEntityList.size();i++){
                menuCategoryList.add(fromEntity(menuCategoryEntityList.get(i)));
            }
        }
        return menuCategoryList;
    }


    /**
     * Mirror of fromMenuCategoryEntity. A null list gives an empty list, and each element must be
     * non-null because fromMenuCategory reads it directly.
     */
    public static List<MenuCategoryEntity> fromMenuCategories(List<MenuCategory> menuCategoryList){
        List<MenuCategoryEntity> menuCategoryEntityList = new ArrayList<>();
        if(menuCategoryList!= null){
            for(int i=0;i<menuCategoryList.size();i++){
                menuCategoryEntityList.add(fromMenuCategory(menuCategoryList.get(i)));
            }
        }

        return menuCategoryEntityList;
    }

    /**
     * Registers an observer rather than reading once. The listener is called with the current rows
     * and again after each change to the category table until the owner is destroyed, and it
     * always gets a non-null list.
     */
    public static void getAllCategory(LifecycleOwner lifecycleOwner, final GetAllCategoryListener listener){
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().menuCategoryDao().getMenuCategories().observe(lifecycleOwner, new Observer<List<MenuCategoryEntity>>() {
            @Override
            public void onChanged(List<MenuCategoryEntity> menuCategoryEntityList) {
                if(listener!= null){
                    listener.onFinish(fromMenuCategoryEntity(menuCategoryEntityList));
                }
            }
        });
    }

    public static long[] saveAllCategories(List<MenuCategory> menuCategoryList){
        return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().menuCategoryDao().saveMenuCategories(fromMenuCategories(menuCategoryList));
    }

    public static long saveCategory(MenuCategory menuCategory){
        MenuCategoryEntity menuCategoryEntity = fromMenuCategory(menuCategory);
        return DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().menuCategoryDao().saveMenuCategory(menuCategoryEntity);
    }

    /**
     * Callback for category reads. getListMenuCategory uses it both to receive all categories and
     * to pass on the filtered ones.
     */
    public interface GetAllCategoryListener {
        void onFinish(List<MenuCategory> menuCategoryList);
    }

    // Delivers only the top-level categories (those without a parent).
    public static final void getListMenuCategory(LifecycleOwner lifecycleOwner, final GetAllCategoryListener listener){
        // Filters each emission of getAllCategory, so the caller's listener also runs again
        // whenever the table changes.
        getAllCategory(lifecycleOwner, new GetAllCategoryListener() {
            @Override
            public void onFinish(List<MenuCategory> menuCategoryList) {
                List<MenuCategory>menuCategories    = new ArrayList<>();
                // getAllCategory never passes null, so this check always holds and the listener is
                // called on every emission, with an empty list when no category is top-level.
                if(menuCategoryList!= null){
                    for(int i=0; i<menuCategoryList.size();i++){
                        MenuCategory menuCategory = menuCategoryList.get(i);

                        // A parent counts as absent when it is null, empty or the text "null". For
                        // parents null, "", "null" and "abc", the first three categories are kept.
                        if(menuCategory.getParentUuid() == null ||
                                menuCategory.getParentUuid().equals("") ||
                                menuCategory.getParentUuid().equals("null")){
                            menuCategories.add(menuCategoryList.get(i));
                        }
                    }
                    if(listener!= null){
                        listener.onFinish(menuCategories);
                    }
                }
            }
        });
    }

    /**
     * Clears every category row in one DAO call. Observers from getAllCategory then receive an
     * empty list.
     */
    public static void deleteAll() {
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().menuCategoryDao().deleteAll();
    }

}
