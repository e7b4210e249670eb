package com.welvodor.tunnels.models.service;

import com.welvodor.tunnels.models.service.exception.ModelsServiceException;
import com.welvodor.tunnels.models.service.model.NeedsModel;

/**
 * Interface serivice révélant des opérations métiers autour des besoins
 */
public interface ModelsService {

    /**
     * Récupère les besoins d'une catégorie
     *
     * @param categorie La catégorie recherchée
     *
     * @return Les besoins de la catégorie
     */
    NeedsModel fetchNeeds(String categorie) throws ModelsServiceException;
}
